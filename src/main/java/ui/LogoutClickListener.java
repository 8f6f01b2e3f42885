/*
 * One listener class serves both buttons of LogoutDialogFragment, and the action field chosen at
 * construction picks which behaviour runs.
 */
package ui;

import android.view.View;

import com.ixvoro.iptv.presentation.dialogs.logout.LogoutDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutClickListener implements View.OnClickListener {
    public final int action;
    public final LogoutDialogFragment fragment;

    public LogoutClickListener(LogoutDialogFragment logoutDialogFragment, int action) {
        this.action = action;
        this.fragment = logoutDialogFragment;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        LogoutDialogFragment logoutDialogFragment = this.fragment;
        // Action 0 runs okClick, then dismisses; every other value only dismisses.
        switch (action) {
            case 0: {
                int initialValue = LogoutDialogFragment.INITIAL_VALUE;
                // A null fragment fails here with an exception before any callback or dismissal
                // happens.
                Intrinsics.checkNotNullParameter(logoutDialogFragment, "this$0");
                // okClick runs before dismissal is requested, so the callback fires while the
                // dialog is still showing.
                logoutDialogFragment.getOkClick().invoke();
                logoutDialogFragment.dismiss();
                return;
            }
            default: {
                int initialValue = LogoutDialogFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(logoutDialogFragment, "this$0");
                logoutDialogFragment.dismiss();
                return;
            }
        }
    }
}

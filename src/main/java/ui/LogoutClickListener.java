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
        // Action 0 reads okClick before calling V(false, false); every other value skips okClick
        // and only calls V(false, false).
        switch (action) {
            case 0: {
                int initialValue = LogoutDialogFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(logoutDialogFragment, "this$0");
                // getClass() only throws NullPointerException if okClick is null, before V runs.
                logoutDialogFragment.okClick.getClass();
                logoutDialogFragment.V(false, false);
                return;
            }
            default: {
                int initialValue = LogoutDialogFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(logoutDialogFragment, "this$0");
                logoutDialogFragment.V(false, false);
                return;
            }
        }
    }
}

/*
 * One click listener class serves three buttons of the show-select fragment, chosen by
 * listenerType: 0 for sorting, 1 for search and any other value for favorites. Each branch first
 * logs an internal message. Sorting and favorites then only show a short toast, while search opens
 * a new search dialog.
 */
package zennoto;

import android.view.View;
import android.widget.Toast;

import com.ixvoro.iptv.presentation.fragments.alterex_start.StartAlterexShowSelectFragment;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;
import app.search.dialog.AlterexSearchDialogFragment;

public final class FragmentClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; selects the onClick branch.
     */
    public final int listenerType;

    public final StartAlterexShowSelectFragment fragment;

    public FragmentClickListener(StartAlterexShowSelectFragment startAlterexShowSelectFragment, int type) {
        this.listenerType = type;
        this.fragment = startAlterexShowSelectFragment;
    }

    @Override
    public final void onClick(View view) {
        StartAlterexShowSelectFragment startAlterexShowSelectFragment = this.fragment;
        switch (this.listenerType) {
            case 0: {
                int zero = StartAlterexShowSelectFragment.ZERO;
                Intrinsics.checkNotNullParameter(startAlterexShowSelectFragment, "this$0");
                AppLogger.log("START Fragment: Sorting not supported in START alterex", "/internal/message", "INTERNAL");
                // Toast duration 0 is LENGTH_SHORT.
                Toast.makeText(startAlterexShowSelectFragment.getContext(), "Сортировка пока не реализована для START", 0).show();
                return;
            }
            case 1: {
                int zero = StartAlterexShowSelectFragment.ZERO;
                Intrinsics.checkNotNullParameter(startAlterexShowSelectFragment, "this$0");
                AppLogger.log("START Fragment: Search clicked", "/internal/message", "INTERNAL");
                // Creates a new dialog instance on every click and shows it on the parent fragment
                // manager under a fixed tag.
                new AlterexSearchDialogFragment().show(startAlterexShowSelectFragment.getParentFragmentManager(), "StartSearchDialogFragment");
                return;
            }
            default: {
                int zero = StartAlterexShowSelectFragment.ZERO;
                Intrinsics.checkNotNullParameter(startAlterexShowSelectFragment, "this$0");
                AppLogger.log("START Fragment: Favorites clicked", "/internal/message", "INTERNAL");
                Toast.makeText(startAlterexShowSelectFragment.getContext(), "Избранное пока не реализовано для START", 0).show();
                return;
            }
        }
    }
}

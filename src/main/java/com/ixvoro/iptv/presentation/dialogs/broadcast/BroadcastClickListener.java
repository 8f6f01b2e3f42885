/*
 * Dispatches clicks from the broadcast dialogs by the integer type fixed at construction: 0
 * dismisses a message dialog, 1 follows the message's action URL, and every other value dismisses
 * a history dialog. The owner fragment is cast to the class that its type implies. Pairing a
 * history dialog with 0 or 1, or a message dialog with any other value, fails with
 * ClassCastException on the first click.
 */
package com.ixvoro.iptv.presentation.dialogs.broadcast;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.ixvoro.iptv.framework.domain.model.dto.broadcast.BroadcastMessageDTO;

import logging.AppLogger;

import diagnostics.ErrorLogger;

import kotlin.jvm.internal.Intrinsics;

public final class BroadcastClickListener implements View.OnClickListener {
    public final int type;
    public final DialogFragment value;

    public BroadcastClickListener(DialogFragment value, int type) {
        this.type = type;
        this.value = value;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.type;
        DialogFragment owner = this.value;
        // The history dialog registers its close button with type 2, which lands in the default
        // branch.
        switch (i) {
            case 0:
                BroadcastMessageDialogFragment broadcastMessageDialogFragment = (BroadcastMessageDialogFragment) owner;
                int flags = BroadcastMessageDialogFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(broadcastMessageDialogFragment, "this$0");
                AppLogger.logEvent("BroadcastMessageDialog: Close button clicked", "/internal/message", "INTERNAL");
                broadcastMessageDialogFragment.dismiss();
                return;
            case 1:
                BroadcastMessageDialogFragment broadcastMessageDialogFragment2 = (BroadcastMessageDialogFragment) owner;
                int actionFlags = BroadcastMessageDialogFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(broadcastMessageDialogFragment2, "this$0");
                BroadcastMessageDTO message = broadcastMessageDialogFragment2.getMessage();
                // With no message or no action URL, the click does nothing and the dialog stays
                // open.
                if (message != null) {
                    String actionUrl = message.getActionUrl();
                    if (actionUrl != null) {
                        AppLogger.log("BroadcastMessageDialog: Action button clicked, URL: ".concat(actionUrl));
                        // The callback runs before the intent is built, so it is notified even
                        // when the URL cannot be opened afterwards.
                        broadcastMessageDialogFragment2.getOnActionCallback().invoke(actionUrl);
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(actionUrl));
                            // A detached fragment throws here. The catch below turns that into a
                            // logged error, as it does when no app can view the URL, so this click
                            // path never crashes.
                            if (broadcastMessageDialogFragment2.getHost() == null) {
                                throw new IllegalStateException("Fragment " + broadcastMessageDialogFragment2 + " not attached to Activity");
                            }
                            ContextCompat.startActivity(broadcastMessageDialogFragment2.requireContext(), intent, null);
                            return;
                        } catch (Exception e) {
                            ErrorLogger.logError("BroadcastMessageDialog: Failed to open URL: ", e.getMessage());
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                BroadcastHistoryDialogFragment broadcastHistoryDialogFragment = (BroadcastHistoryDialogFragment) owner;
                int arg = BroadcastHistoryDialogFragment.DEFAULT_ARG;
                Intrinsics.checkNotNullParameter(broadcastHistoryDialogFragment, "this$0");
                broadcastHistoryDialogFragment.dismiss();
                return;
        }
    }
}

/*
 * Handles the click that declines exit: it logs the cancellation through AppLogger and dismisses
 * the dialog, leaving the app running.
 */
package app.tv.ui;

import android.content.DialogInterface;

import com.ixvoro.iptv.presentation.activities.MainActivity;

import logging.AppLogger;

public final class CancelExitListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        AppLogger.log("❌ MainActivity: User cancelled exit", "/internal/message", "INTERNAL");
        dialogInterface.dismiss();
    }
}

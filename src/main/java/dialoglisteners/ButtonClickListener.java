package dialoglisteners;

import android.view.View;

import com.ixvoro.iptv.presentation.dialogs.update.UpdateAvailableDialogFragment;

/**
 * Click handler of the update dialog's buttons: action 0 starts the update (buttons disabled,
 * progress shown), action 1 cancels and closes the dialog.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final UpdateAvailableDialogFragment dialog;
    public final int action;

    public ButtonClickListener(UpdateAvailableDialogFragment dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        UpdateAvailableDialogFragment dialog = this.dialog;
        switch (this.action) {
            case 0:
                dialog.getOnUpdateClick().invoke();
                // Both buttons are disabled so that a second press cannot start the update again
                // or cancel it; nothing here turns them back on.
                dialog.updateButton.setEnabled(false);
                dialog.cancelButton.setEnabled(false);
                dialog.progressBar.setVisibility(View.VISIBLE);
                return;
            // Any action other than 0 cancels.
            default:
                dialog.getOnCancelClick().invoke();
                // The cancel callback runs before the dialog is dismissed.
                dialog.dismiss();
        }
    }
}

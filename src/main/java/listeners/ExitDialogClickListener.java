package listeners;

import android.view.View;

import com.ixvoro.iptv.presentation.dialogs.alterex.exit.AlterexExitConfirmDialogFragment;

/**
 * Buttons of the exit confirmation: action 0 (OK) runs okClick, then dismisses; every other value
 * (Cancel) only dismisses.
 */
public final class ExitDialogClickListener implements View.OnClickListener {
    public final int action;
    public final AlterexExitConfirmDialogFragment fragment;

    /**
     * Takes the fragment first, then the action, the reverse of the field order.
     */
    public ExitDialogClickListener(AlterexExitConfirmDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // okClick runs before dismiss; any value other than 0 skips it.
        if (this.action == 0) {
            this.fragment.getOkClick().invoke();
        }
        // Both paths dismiss, so the dialog never stays open after a button press.
        this.fragment.dismiss();
    }
}

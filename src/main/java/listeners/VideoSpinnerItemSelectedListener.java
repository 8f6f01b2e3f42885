package listeners;

import android.view.View;
import android.widget.AdapterView;

import app.dialogs.VideoSettingsDialogFragment;

import com.ixvoro.iptv.framework.data.enums.AuthorizationType;
import com.ixvoro.iptv.framework.util.player.PlayerType;
import com.ixvoro.iptv.presentation.fragments.authorization.NewAuthorizationFragment;

/**
 * Spinner selection listener whose kind picks the owner: kind 2 is the video dialog's player type
 * spinner, whose only entry is ExoPlayer; kind 3 is the sign-in screen's auth type spinner, whose
 * positions are the AuthorizationType constants in order.
 */
public final class VideoSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public VideoSpinnerItemSelectedListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Kinds other than 2 and 3 ignore the selection.
        switch (this.kind) {
            case 2: {
                // Owner must be a VideoSettingsDialogFragment here; any position but 0 throws
                // IndexOutOfBoundsException, as the list has one entry.
                VideoSettingsDialogFragment fragment = (VideoSettingsDialogFragment) this.owner;
                // The same list the spinner's adapter was built from.
                fragment.setPlayerType(java.util.Collections.singletonList(PlayerType.EXO_PLAYER).get(position));
                return;
            }
            case 3: {
                // The view model's authType observer sets the fragment's type and its fields.
                ((NewAuthorizationFragment) this.owner).getViewModel().setAuthType(AuthorizationType.values()[position]);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}

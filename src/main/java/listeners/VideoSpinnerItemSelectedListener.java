package listeners;

import android.view.View;
import android.widget.AdapterView;

import app.dialogs.VideoSettingsDialogFragment;

import com.ixvoro.iptv.framework.util.player.PlayerType;

/**
 * Spinner selection listener whose kind picks the owner: kind 2 is the video dialog's player type
 * spinner, whose only entry is ExoPlayer.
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
        switch (this.kind) {
            case 2: {
                VideoSettingsDialogFragment fragment = (VideoSettingsDialogFragment) this.owner;
                // The same list the spinner's adapter was built from.
                fragment.setPlayerType(java.util.Collections.singletonList(PlayerType.EXO_PLAYER).get(position));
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

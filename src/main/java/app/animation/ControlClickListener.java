/*
 * Sends each click on a control to ControlsLayoutManager.onOverflowButtonClick together with its
 * controller and the clicked view.
 */
package app.animation;

import android.view.View;

public final class ControlClickListener implements android.view.View.OnClickListener {

    public final int kind;

    public final ControlsLayoutManager controller;

    public ControlClickListener(ControlsLayoutManager controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        ControlsLayoutManager.onOverflowButtonClick(controller, v);
    }
}

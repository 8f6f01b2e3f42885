/*
 * Focus-change listener that only logs the new focus state: kind 0 labels it as the sort button,
 * and any other kind as the favourites button.
 */
package app.tvselect;

import android.view.View;

import diagnostics.ErrorLogger;

public final class MenuFocusListener implements View.OnFocusChangeListener {
    public final int kind;

    public MenuFocusListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (kind) {
            case 0:
                ErrorLogger.logFlag("\ud83d\udd0d Sort button: Focus changed - ", z);
                return;
            default:
                ErrorLogger.logFlag("\ud83d\udd0d Favorites button: Focus changed - ", z);
                return;
        }
    }
}

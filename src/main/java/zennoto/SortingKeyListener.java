/*
 * A key listener for one item of a sorting grid. It holds that item's index and the full list so
 * it can tell the first and last items apart. Back or RIGHT on key-down hides the grid and returns
 * focus to the button. UP on the first item and DOWN on the last are consumed so focus cannot
 * leave the list, and every other key is passed on.
 */
package zennoto;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.leanback.widget.VerticalGridView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SortingKeyListener implements View.OnKeyListener {

    public final VerticalGridView gridView;

    /**
     * May be null; the grid is then still hidden, but no view is shown or focused.
     */
    public final AppCompatButton button;

    /**
     * Index of this item within genres.
     */
    public final int position;

    public final List genres;

    public SortingKeyListener(VerticalGridView verticalGridView, AppCompatButton appCompatButton, int position, List list) {
        this.gridView = verticalGridView;
        this.button = appCompatButton;
        this.position = position;
        this.genres = list;
    }

    // Back or DPAD_RIGHT closes the list; DPAD_UP on the first and DPAD_DOWN on the last item are swallowed
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        VerticalGridView verticalGridView = this.gridView;
        Intrinsics.checkNotNullParameter(verticalGridView, "$gvSorting");
        AppCompatButton button = this.button;
        List list = this.genres;
        Intrinsics.checkNotNullParameter(list, "$genres");
        if (keyEvent.getAction() == 0) {
            if (keyCode != 4 && keyCode != 22) {
                int position = this.position;
                // Returns false unless it is UP at index 0 or DOWN at the last index. With 5
                // genres, DOWN at index 4 is consumed but DOWN at index 3 passes through. An empty
                // list has last index -1, so DOWN is never consumed there.
                if (keyCode != 19 ? keyCode != 20 || position != CollectionsKt.getLastIndex(list) : position != 0) {
                    return false;
                }
            } else {
                // 8 is GONE and 0 is VISIBLE; the button is made visible before it is asked to
                // take focus, because a gone view cannot take focus.
                verticalGridView.setVisibility(8);
                if (button != null) {
                    button.setVisibility(0);
                }
                if (button != null) {
                    button.requestFocus();
                }
            }
            return true;
        }
        return false;
    }
}

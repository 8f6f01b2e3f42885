package adapters;

import androidx.leanback.widget.VerticalGridView;

import com.ixvoro.iptv.presentation.adapters.startup.StartupMenuAdapter;

/**
 * Posted once a looping submenu has its genres: selects the saved genre in the middle of the
 * endless list, aligned to the list's first genre, so the submenu can scroll both ways.
 */
public final class VodItemSerializer implements Runnable {
    public final int itemCount;
    public final int initialPosition;
    public final VerticalGridView gridView;
    public final StartupMenuAdapter adapter;

    public VodItemSerializer(int itemCount, int initialPosition, VerticalGridView gridView, StartupMenuAdapter adapter) {
        this.itemCount = itemCount;
        this.initialPosition = initialPosition;
        this.gridView = gridView;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // itemCount must be above zero. With 10 genres: 1073741823 % 10 = 3, so middle is
        // 1073741820, and saved genre 4 selects 1073741824.
        int middle = (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % itemCount);
        gridView.setSelectedPosition(middle + initialPosition);
    }
}

package adapters;

import android.view.View;
import android.widget.TextView;

import com.ixvoro.iptv.presentation.adapters.startup.StartupMenuAdapter;
import com.uspehru.iptv.R;

/**
 * Focus on a submenu genre row: the focused row is drawn white and the others grey, and the TV and
 * video-library submenus keep the focused genre's index in the view model to come back to it.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final StartupMenuAdapter adapter;
    public final int position;

    public ItemFocusListener(StartupMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TextView title = view.findViewById(R.id.submenuItemTitle);
        if (title != null) {
            // The colour is set on focus loss too, before the early return below.
            title.setTextColor(view.getResources().getColor(hasFocus ? R.color.white_color : R.color.grey_color));
        }
        int listSize = adapter.getCurrentList().size();
        // An empty list returns before the modulo, which would divide by zero.
        if (!hasFocus || listSize == 0) {
            return;
        }
        // In a looping submenu the position runs far past the list; for example, 53 with 10 genres
        // gives index 3.
        int index = position % listSize;
        // By ordinal, only the first two menu item types save an index.
        switch (adapter.getMenuItemType().ordinal()) {
            case 0:
                adapter.getViewModel().getTvSubmenuPosition().setValue(index);
                break;
            case 1:
                adapter.getViewModel().getAlterexSubmenuPosition().setValue(index);
                break;
            default:
                break;
        }
    }
}

package zennoto;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.start.OnMovieSelect;

import com.ixvoro.iptv.presentation.fragments.alterex_start.StartAlterexShowSelectFragment;

/**
 * Selection in the Start library's movie grid (kind 1): the view model fills the description and
 * poster of the movie at the selected position.
 */
public final class ChildViewSelectedListener extends OnChildViewHolderSelectedListener {
    public final int kind;
    public final StartAlterexShowSelectFragment fragment;

    public ChildViewSelectedListener(int kind, StartAlterexShowSelectFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        // Position is -1 (RecyclerView.NO_POSITION) when nothing is selected, and then no event is
        // sent.
        if (position >= 0) {
            fragment.getViewModel().onEvent(new OnMovieSelect(position));
        }
    }
}

/*
 * Binds the Start library's categories to side menu rows, one SortingOptionViewHolder each. Each
 * row gets a SortingKeyListener built from the category grid, the button, its position and the
 * same list, for D-pad keys. It also gets a click handler. The click sends OnSetGenre with the
 * category's title and id. It then hides the category grid, shows the button again and moves the
 * focus back to the movie grid.
 */
package zennoto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.start.OnSetGenre;
import app.ui.start.StartGenreItem;

import com.ixvoro.iptv.presentation.fragments.alterex_start.StartAlterexShowSelectFragment;
import com.uspehru.iptv.R;

import java.util.List;

/**
 * The Start library's categories in the side menu. Choosing one sends it to the view model, which
 * reloads the list; the category list closes and the movie grid takes the focus again.
 */
public final class GenreAdapter extends RecyclerView.Adapter<SortingOptionViewHolder> {
    /**
     * A raw list, cast to StartGenreItem at bind time. Any other element type throws
     * ClassCastException there. The adapter keeps this list by reference.
     */
    public final List genres;
    public final VerticalGridView gridView;
    /**
     * May be null; the click handler checks it.
     */
    public final AppCompatButton button;
    public final StartAlterexShowSelectFragment fragment;

    public GenreAdapter(List genres, VerticalGridView gridView, AppCompatButton button, StartAlterexShowSelectFragment fragment) {
        this.genres = genres;
        this.gridView = gridView;
        this.button = button;
        this.fragment = fragment;
    }

    @Override
    public final SortingOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.side_menu_sort_type_list_item, parent, false);
        return new SortingOptionViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(SortingOptionViewHolder holder, int position) {
        StartGenreItem genre = (StartGenreItem) genres.get(position);
        holder.textView.setText(genre.title);
        // A new key listener is set at each bind, since a recycled row gets a new position.
        holder.itemView.setOnKeyListener(new SortingKeyListener(gridView, button, position, genres));
        // The lambda captures the genre bound here, so a recycled row sends its current category.
        holder.itemView.setOnClickListener(view -> {
            fragment.getViewModel().onEvent(new OnSetGenre(genre.title, genre.id));
            gridView.setVisibility(View.GONE);
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }
            // The category grid is already GONE and cannot keep the focus, so the movie grid takes
            // it next.
            fragment.hideSideMenu();
            fragment.verticalGridViewMovies.requestFocus();
        });
    }

    @Override
    public final int getItemCount() {
        // Follows the held list's current size.
        return genres.size();
    }
}

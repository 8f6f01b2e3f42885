/*
 * Adapter for a vertical list of archived shows, driven by a TV remote's D-pad. The selection
 * lives in two places that are kept in step: selectedPosition, and the isSelectedInShowList flag
 * on each TvChannelTvShowDTO. onBindViewHolder reads only the flag, together with isBright, to
 * pick colours. Key events on each item go through DpadKeyListener type 1, which calls
 * tryMoveSelection with the layoutManager captured in onAttachedToRecyclerView. The adapter's
 * callbacks run only after a move has succeeded.
 */
package channel.archive.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import com.uspehru.iptv.R;

import common.ClickHandler;

import java.time.LocalDate;
import java.util.List;

import kotlin.collections.EmptyList;

import logging.AppLogger;

import diagnostics.DiagnosticsLogger;

import app.archive.ShowViewHolder;

import epg.serializer.TvChannelTvShowDTO;

public final class ArchiveAdapter extends RecyclerView.Adapter {

    public final Function0 onShowClick;

    public final Function0 onDpadUp;
    public final Function0 onDpadDown;
    public RecyclerView.LayoutManager layoutManager;

    public final Function0 onDpadLeft;

    public final Function0 onDpadRight;

    /**
     * -1 means nothing is selected; the constructor and clearSelection both set it to -1, and
     * tryMoveSelection treats any negative value as 0 before applying the step.
     */
    public int selectedPosition;

    public View myItemView;

    public List items = EmptyList.INSTANCE;
    /**
     * Combined with an item's selected flag: selected and bright gives the focused background and
     * blue text, selected and not bright gives grey text, and an unselected item gets white text.
     */
    public boolean isBright;

    /**
     * The starting selection is -1, so the first D-pad step starts counting from item 0.
     */
    public ArchiveAdapter(LocalDate today, List items, Function0 onShowClick, Function0 onDpadUp, Function0 onDpadDown, Function0 onDpadLeft, Function0 onDpadRight) {
        this.onShowClick = onShowClick;
        this.onDpadUp = onDpadUp;
        this.onDpadDown = onDpadDown;
        this.onDpadLeft = onDpadLeft;
        this.onDpadRight = onDpadRight;
        this.items = items;
        this.selectedPosition = -1;
    }

    /**
     * Returns false without touching any item flags when the target falls outside the list.
     * Example: selectedPosition is -1, direction is 1 and there are 3 items. Position is set to 0,
     * target is 1, item 0 is cleared, item 1 is flagged, the list scrolls to 1, and rows 0 and 1
     * are rebound. Note that a negative position stays at 0 even when no move happens.
     */
    public final boolean tryMoveSelection(RecyclerView.LayoutManager layoutManager, int direction) {
        AppLogger.log("\ud83c\udfae Archive Adapter: tryMoveSelection - current: " + this.selectedPosition + ", direction: " + direction);
        int current = this.selectedPosition;
        if (current < 0) {
            this.selectedPosition = 0;
        }
        int target = this.selectedPosition + direction;
        boolean moved = false;
        // With an empty list no target passes this check, so the list is never indexed.
        if (target >= 0 && target < this.items.size()) {
            moved = true;
        }
        if (moved) {
            AppLogger.log("\ud83c\udfae Archive Adapter: Moving selection " + this.selectedPosition + " -> " + target);
            int oldPosition = this.selectedPosition;
            ((TvChannelTvShowDTO) this.items.get(oldPosition)).isSelectedInShowList = false;
            ((TvChannelTvShowDTO) this.items.get(target)).isSelectedInShowList = true;
            int previous = this.selectedPosition;
            this.selectedPosition = target;
            // Both the old row and the new row must be rebound, because onBindViewHolder repaints
            // from the flags; without this the old row would keep its highlight.
            layoutManager.scrollToPosition(target);
            notifyItemChanged(previous);
            notifyItemChanged(this.selectedPosition);
        }
        return moved;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids are simply positions, so an id does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a recycled holder for
        // the same position.
        return position;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Captured here so that DpadKeyListener can pass it to tryMoveSelection; it is null until
        // the adapter is attached.
        this.layoutManager = recyclerView.getLayoutManager();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShowViewHolder showViewHolder = (ShowViewHolder) holder;
        TvChannelTvShowDTO show = (TvChannelTvShowDTO) this.items.get(position);
        boolean selected = show.isSelectedInShowList;
        View view = showViewHolder.itemView;
        // Listeners are replaced on every bind. Type 1 routes the keys back to this adapter.
        view.setOnKeyListener(new DpadKeyListener(1, this));
        view.setOnClickListener(new ClickHandler(4, this));
        view.setFocusable(true);
        view.setClickable(true);
        boolean bright = this.isBright;
        TextView textView = showViewHolder.showNameView;
        String title = show.title;
        textView.setText(title);
        showViewHolder.showTimeView.setText(show.startTime);
        // 0 is View.VISIBLE and 8 is View.GONE, so the record icon takes no space at all on shows
        // that are not recorded.
        showViewHolder.recordIconView.setVisibility(show.isRecorded ? 0 : 8);
        int background = (selected && bright) ? R.drawable.bg_show_archive_day_info_focused : R.drawable.bg_show_archive_day_info_not_focused;
        showViewHolder.backgroundView.setBackgroundResource(background);
        textView.setTextColor((!selected || !bright) ? (!selected || bright) ? view.getContext().getColor(R.color.white_color) : view.getContext().getColor(R.color.grey_color) : view.getContext().getColor(R.color.primary_blue_color));
        AppLogger.log("\ud83d\udcfa TV ShowViewHolder: bind - isSelected: " + selected + ", isBright: " + bright + ", title: '" + title + "'");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_channel_show_archive_adapter_list_item, parent, false);
        // Overwritten on every inflate, so it only holds the most recently created row.
        this.myItemView = inflate;
        return new ShowViewHolder(this.myItemView);
    }

    /**
     * Clears the flag on every item, but rebinds only the previously selected row, and only if
     * that index is still inside the list.
     */
    public final void clearSelection() {
        AppLogger.logEvent("\ud83d\udd04 Archive Adapter: clearSelection() - clearing all selections", "/internal/message", "INTERNAL");
        int previous = this.selectedPosition;
        for (Object item : this.items) {
            ((TvChannelTvShowDTO) item).isSelectedInShowList = false;
        }
        this.selectedPosition = -1;
        if (previous != -1 && previous < this.items.size()) {
            notifyItemChanged(previous);
        }
        DiagnosticsLogger.logValue("\u2705 Archive Adapter: Selection cleared (was at position ", previous, ")");
    }
}

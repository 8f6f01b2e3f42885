/*
 * Backs a vertical list of TV programs with one highlighted row, tracked both as selectedPosition
 * and as the isSelectedInShowList flag on each item. Selection moves step by step through
 * tryMoveSelection, which rejects moves past either end and refuses to move before any selection
 * exists, or jumps to a position through updateSelectedItem. When the list is a VerticalGridView
 * busy with layout, updates are posted back to it as a ChangeNotifyRunnable instead of running at
 * once. onAttachedToRecyclerView has to run first, since it stores the list and layout manager
 * that the selection code scrolls and posts through. Binding turns each item's flags into the
 * row's selected state and colors.
 */
package app.tv.channels;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.uspehru.iptv.R;

import channel.archive.ui.DpadKeyListener;

import epg.serializer.TvChannelTvShowDTO;

import diagnostics.ErrorLogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;



import diagnostics.DiagnosticsLogger;
import logging.AppLogger;
import kotlin.jvm.internal.Intrinsics;

import tvchannel.ui.TvChannelTvShowViewHolder;

import ui.listeners.ClickHandler;

public final class EpgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Function1 itemListener;
    public final Function0 titleProvider;
    public final Function0 subtitleProvider;
    public final Function0 timeProvider;
    public final Function0 statusProvider;

    /**
     * Starts empty, so getItemCount is 0 until another caller assigns a list; selection flags are
     * written straight into these items.
     */
    public List<TvChannelTvShowDTO> programs = kotlin.collections.CollectionsKt.emptyList();
    /**
     * -1 means nothing is selected; tryMoveSelection refuses to move while this is negative and
     * the list is not empty.
     */
    public int selectedPosition = -1;
    /**
     * Stays null until onAttachedToRecyclerView runs, and while it is null
     * updateSelectedItemSafely selects nothing and tryMoveSelection posts no follow-up.
     */
    public RecyclerView recyclerView;
    /**
     * Read once at attach time, so a layout manager set on the list after attaching is not seen
     * here, and scrolling in updateSelectedItemSafely is skipped while this is null.
     */
    public RecyclerView.LayoutManager layoutManager;

    public EpgAdapter(List items, Function1 itemListener, Function0 titleProvider, Function0 subtitleProvider, Function0 timeProvider, Function0 statusProvider) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.itemListener = itemListener;
        this.titleProvider = titleProvider;
        this.subtitleProvider = subtitleProvider;
        this.timeProvider = timeProvider;
        this.statusProvider = statusProvider;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside programs.
     */
    public final TvChannelTvShowDTO getItem(int position) {
        return programs.get(position);
    }

    /**
     * Moves the selection by direction rows, for example from 3 with direction -1 to 2; from 0
     * with -1 the target -1 fails the bounds check, nothing changes and false is returned. It
     * scrolls through the layout manager passed in, not the stored field.
     */
    public final boolean tryMoveSelection(RecyclerView.LayoutManager layoutManager, int direction) {
        int currentPosition = selectedPosition;
        int itemCount = programs.size();
        AppLogger.log("\ud83d\udd04 EPG tryMoveSelection: current=" + currentPosition + ", direction=" + direction + ", itemCount=" + itemCount);
        
        // Safety: Avoid selection changes before LIVE program is initialized
        if (selectedPosition < 0 && programs.size() > 0) {
            DiagnosticsLogger.logValue("\u26a0\ufe0f EPG tryMoveSelection: No selection yet (selectedItemPosition = ", selectedPosition, ")");
            AppLogger.logEvent("\ud83d\udd04 EPG tryMoveSelection: Waiting for Fragment to initialize LIVE program selection",
                    "/internal/message", "INTERNAL");
            return false;
        }
        
        // With an empty list the guard above is skipped and selectedPosition is -1, so direction 1
        // gives 0, which fails 0 < 0 and returns false.
        int newPosition = selectedPosition + direction;
        AppLogger.log("\ud83d\udd04 EPG tryMoveSelection: newPosition=" + newPosition + ", bounds=[0, " + programs.size() + ")");
        if (newPosition >= 0 && newPosition < programs.size()) {
            AppLogger.logEvent("\u2705 EPG tryMoveSelection: Position is valid, moving selection", "/internal/message", "INTERNAL");
            // The old item's flag is cleared before the new one is set, so the flags follow
            // selectedPosition.
            getItem(selectedPosition).isSelectedInShowList = false;
            getItem(newPosition).isSelectedInShowList = true;
            selectedPosition = newPosition;
            layoutManager.scrollToPosition(newPosition);
            
            // Post a follow-up update to the grid view
            VerticalGridView verticalGridView = (VerticalGridView) (recyclerView instanceof VerticalGridView ? recyclerView : null);
            if (verticalGridView != null) {
                verticalGridView.post(new ChangeNotifyRunnable(this, direction, 2));
            }
            return true;
        }
        DiagnosticsLogger.logValue("\u274c EPG tryMoveSelection: Position out of bounds (", newPosition, "), cannot move");
        DiagnosticsLogger.logValue("\u2705 EPG tryMoveSelection: Preserving current selection at position ", selectedPosition, " (no changes)");
        return false;
    }

    /**
     * Jumps to a position. While a VerticalGridView has a layout pending or running, it posts a
     * ChangeNotifyRunnable with mode 0 and returns; otherwise it updates at once. Notifying item
     * changes while RecyclerView is computing a layout makes it throw IllegalStateException.
     */
    public final void updateSelectedItem(int position) {
        AppLogger.log("\ud83d\udd04 EPG Adapter: updateSelectedItem called - old: " + selectedPosition + ", new: " + position);
        
        // Check if RecyclerView is in layout process
        if ((recyclerView instanceof VerticalGridView) &&
                (((VerticalGridView) recyclerView).isLayoutRequested() || recyclerView.isComputingLayout() ||
                (recyclerView instanceof VerticalGridView && recyclerView.isComputingLayout()))) {
            AppLogger.logEvent("\u26a0\ufe0f EPG Adapter: RecyclerView in layout - postponing update", "/internal/message", "INTERNAL");
            recyclerView.post(new ChangeNotifyRunnable(this, position, 0));
            return;
        }
        
        updateSelectedItemSafely(position);
    }

    /**
     * Clears every item's flag and stores position. If that position is in range, it flags the
     * item, scrolls to it and rebinds the old and new rows. Example: old 2, new 5, ten items: the
     * flag moves to 5, the list scrolls to 5, and rows 2 and 5 are notified. Any other exception
     * ends in the outer catch, which drops all selection.
     */
    public final void updateSelectedItemSafely(int position) {
        try {
            AppLogger.log("\ud83d\udd04 EPG Adapter: SAFE updateSelectedItem - old: " + selectedPosition + ", new: " + position);
            
            // Nothing to select in an empty list
            if (programs.isEmpty()) {
                AppLogger.logEvent("\u274c EPG Adapter: currentItems is EMPTY - cannot update selection", "/internal/message", "INTERNAL");
                return;
            }
            
            // Check if RecyclerView is available
            if (!(recyclerView instanceof VerticalGridView)) {
                AppLogger.logEvent("\u274c EPG Adapter: RecyclerView is NULL - cannot update", "/internal/message", "INTERNAL");
                return;
            }
            
            // Check if RecyclerView is in layout process (a hidden list is never laid out, so it is updated at once)
            if (recyclerView.isShown() && (((VerticalGridView) recyclerView).isLayoutRequested() || recyclerView.isComputingLayout() || (recyclerView instanceof VerticalGridView && recyclerView.isComputingLayout()))) {
                AppLogger.logEvent("\u26a0\ufe0f EPG Adapter: RecyclerView in layout process - delaying update", "/internal/message", "INTERNAL");
                ((VerticalGridView) recyclerView).post(new ChangeNotifyRunnable(this, position, 1));
                return;
            }
            
            // Clear old selection safely
            int oldPosition = selectedPosition;
            // All items are cleared, not only the one at oldPosition, so a flag left on any other
            // item does not stay set.
            int index = 0;
            for (TvChannelTvShowDTO tvChannelTvShowDTO : programs) {
                TvChannelTvShowDTO item = tvChannelTvShowDTO;
                boolean isSelected = item.isSelectedInShowList;
                item.isSelectedInShowList = false;
                if (isSelected) {
                    AppLogger.log("\ud83d\udd04 EPG Adapter: Cleared selection from position " + index);
                }
                index++;
            }
            
            // Set new selection with strict bounds checking
            selectedPosition = position;
            if (selectedPosition >= 0 && selectedPosition < programs.size()) {
                programs.get(selectedPosition).isSelectedInShowList = true;
                AppLogger.log("\u2705 EPG Adapter: Set selection at position " + selectedPosition);
                
                // Scroll to position safely
                try {
                    // Uses the field taken at attach time, not a parameter as in tryMoveSelection;
                    // a failed scroll is caught so the rows are still notified.
                    RecyclerView.LayoutManager layoutManager = this.layoutManager;
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(selectedPosition);
                    }
                    AppLogger.log("\u2705 EPG Adapter: Scrolled to position " + selectedPosition);
                } catch (Exception e) {
                    AppLogger.log("\u274c EPG Adapter: Scrolling failed: " + e.getMessage());
                }
                
                // Update UI safely with strict bounds checking
                try {
                    // Skipped when old and new are equal, so the same row is not notified twice;
                    // an out-of-range old position such as -1 is skipped too.
                    if (oldPosition >= 0 && oldPosition < programs.size() && oldPosition != selectedPosition) {
                        notifyItemChanged(oldPosition);
                        AppLogger.log("\u2705 EPG Adapter: UI updated for old position " + oldPosition);
                    }
                    if (selectedPosition >= 0 && selectedPosition < programs.size()) {
                        notifyItemChanged(selectedPosition);
                        AppLogger.log("\u2705 EPG Adapter: UI updated for new position " + selectedPosition);
                    }
                } catch (Exception e) {
                    AppLogger.log("\u274c EPG Adapter: UI update failed: " + e.getMessage());
                    // Fallback: Force full refresh
                    try {
                        // Rebinds every row when a targeted notify throws.
                        notifyDataSetChanged();
                        AppLogger.logEvent("\ud83d\udd04 EPG Adapter: RECOVERY - full refresh applied", "/internal/message", "INTERNAL");
                    } catch (Exception e2) {
                        AppLogger.log("\u274c EPG Adapter: RECOVERY FAILED: " + e2.getMessage());
                    }
                }
            } else {
                if (selectedPosition != -1) {
                    AppLogger.log("\u274c EPG Adapter: Invalid position " + selectedPosition + " (bounds: 0-" + (programs.size() - 1) + ")");
                }
            }
            
            AppLogger.logEvent("\u2705 EPG Adapter: Selection updated safely", "/internal/message", "INTERNAL");
            
        } catch (Exception e) {
            AppLogger.log("\u274c EPG Adapter: CRITICAL ERROR in updateSelectedItemSafely: " + e.getMessage());
            AppLogger.log("\u274c EPG Adapter: Stack trace: " + kotlin.ExceptionsKt.stackTraceToString(e));
            
            // Emergency recovery: Reset to safe state
            try {
                selectedPosition = -1;
                for (TvChannelTvShowDTO tvChannelTvShowDTO : programs) {
                    tvChannelTvShowDTO.isSelectedInShowList = false;
                }
                AppLogger.logEvent("\ud83d\udd04 EPG Adapter: EMERGENCY RESET - cleared all selections", "/internal/message", "INTERNAL");
            } catch (Exception e2) {
                ErrorLogger.logError("\u274c EPG Adapter: EMERGENCY RESET FAILED: ", e2.getMessage());
            }
        }
    }

    @Override
    public final int getItemCount() {
        return programs.size();
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the item ID and, below, as the view type.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position has its own view type, so the recycled view pool only hands a holder back
        // to the same position; onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // Stores the list that the selection code checks, scrolls and posts through.
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TvChannelTvShowViewHolder holder2 = (TvChannelTvShowViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        TvChannelTvShowDTO item = getItem(position);
        // isCurrent drives the holder's focused look and isSelectedInShowList its selected look;
        // updateColors reads both only after they are set below.
        boolean selectedInArchiveList = item.isCurrent;
        boolean selectedInShowList = item.isSelectedInShowList;
        View view = holder2.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "this");
        
        // Listeners are replaced on every bind, so a reused row acts on the item now bound to it.
        view.setOnKeyListener(new DpadKeyListener(2, this));
        view.setOnClickListener(new ClickHandler(this, 3, item));
        view.setSelected(selectedInShowList);
        holder2.showNameText.setText(item.title);
        holder2.startTimeText.setText(item.startTime);
        // 0 is View.VISIBLE and 8 is View.GONE, so rows without a recording take no space for the
        // icon.
        holder2.recordIcon.setVisibility(item.isRecorded ? 0 : 8);
        holder2.isFocused = selectedInArchiveList;
        holder2.isSelected = selectedInShowList;
        holder2.updateColors();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // With attachToRoot false, RecyclerView adds the row itself while parent still supplies
        // the layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_channel_select_tv_show_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new TvChannelTvShowViewHolder(inflate);
    }
}

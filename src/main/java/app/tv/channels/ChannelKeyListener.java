/*
 * Key handler for one bound channel row; it turns remote-control keys into adapter callbacks and
 * makes UP and DOWN wrap around the list. Releasing UP or DOWN fires onStopOnChannel. Pressing
 * LEFT highlights the row and fires onLeftKey, and pressing RIGHT sets the highlight from
 * onRightKey's answer. ENTER and DPAD_CENTER pass the channel to the click callback. UP on the
 * first row or DOWN on the last row scrolls the parent RecyclerView to the other end and posts a
 * focus runnable, because the target row may not have a view until the scroll is laid out.
 * Returning false hands the key back to the default focus search.
 */
package app.tv.channels;

import kotlin.jvm.functions.Function1;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import app.tv.model.TvChannelToSelectDto;


import java.util.List;

import logging.AppLogger;

/**
 * OnKeyListener for TV channel items
 * Handles DPAD navigation and ENTER/CENTER key to open fullscreen
 */
public final class ChannelKeyListener implements View.OnKeyListener {
    public final ChannelsAdapter adapter;
    public final ChannelViewHolder holder;
    public final TvChannelToSelectDto channel;
    /**
     * Receives the bound channel on ENTER or DPAD_CENTER; ChannelsAdapter passes its
     * onChannelClick here.
     */
    public final Function1 clickListener;

    public ChannelKeyListener(ChannelsAdapter adapter, ChannelViewHolder holder, 
                              TvChannelToSelectDto channel, Function1 clickListener) {
        this.adapter = adapter;
        this.holder = holder;
        this.channel = channel;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Releasing UP/DOWN notifies the adapter
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            // This does not return, so the release still reaches the final return false and is not
            // consumed.
            adapter.onStopOnChannel.invoke();
        }

        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Keep the channel highlighted and notify the adapter
                    holder.setHighlighted(true);
                    adapter.onLeftKey.invoke();
                    // Returning true consumes LEFT, so the default focus search does not move
                    // focus left; the adapter callback decides what happens next.
                    return true;

                // onRightKey must return a non-null Boolean, because its result is unboxed into
                // setHighlighted. RIGHT is consumed whatever it answers.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Highlight according to the adapter's answer
                    holder.setHighlighted((Boolean) adapter.onRightKey.invoke());
                    return true;

                case KeyEvent.KEYCODE_DPAD_UP: {
                    // A position of -1 (not yet bound) matches neither wrap case, so the key falls
                    // back to default navigation.
                    int currentPosition = holder.getAdapterPosition();
                    List<TvChannelToSelectDto> currentList = adapter.getCurrentList();
                    int totalCount = currentList.size();
                    
                    // Wrapping needs at least two rows; with one row, or on any row but the first,
                    // UP is left to the default focus search. Example: with 10 channels, UP on row
                    // 0 scrolls to row 9 and focuses it.
                    if (currentPosition == 0 && totalCount > 1) {
                        // This is first item - switch to last item of current list when DPAD_UP
                        int lastPosition = totalCount - 1;
                        AppLogger.log("🔄 Channel Adapter: DPAD_UP on first item (position 0) - switching to last item (position " + lastPosition + ")");
                        
                        View itemView = holder.itemView;
                        ViewParent parent = itemView.getParent();
                        RecyclerView rv = null;
                        if (parent instanceof RecyclerView) {
                             rv = (RecyclerView) parent;
                        }
                        // If the row's parent is not a RecyclerView nothing moves, but the key is
                        // still consumed. Mode 0 marks the first focus attempt, which retries once
                        // after 50 ms if row 9 (or whichever is last) has no holder yet.
                        if (rv != null) {
                            // Move to the last item
                            rv.scrollToPosition(lastPosition);
                            
                            // Request focus once the RecyclerView has handled the move
                            rv.post(new LastItemFocusRunnable(rv, lastPosition, adapter, 0));
                        }
                        
                        return true; // Handled - don't pass event further
                    }
                    // Normal navigation within list
                    return false;
                }

                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    int currentPosition = holder.getAdapterPosition();
                    int totalCount = adapter.getCurrentList().size();
                    // Counts come from getCurrentList, the list the adapter currently displays.
                    // Example: 10 channels give lastPosition 9, and DOWN on row 9 wraps to row 0.
                    int lastPosition = totalCount - 1;
                    AppLogger.log("🔍 DPAD_DOWN: position=" + currentPosition + ", itemCount=" + totalCount + ", lastPosition=" + lastPosition);
                    // With one row, DOWN is never wrapped, because the first and the last row are
                    // the same row.
                    if (totalCount > 1) {
                        if (currentPosition == lastPosition) {
                            // DPAD_DOWN from last item - switch to first item
                            AppLogger.log("🔄 Channel Adapter: DPAD_DOWN on last item (position " + lastPosition + ") - switching to first item (position 0)");
                            
                            View itemView = holder.itemView;
                            ViewParent parent = itemView.getParent();
                            RecyclerView rv = null;
                            if (parent instanceof RecyclerView) {
                                rv = (RecyclerView) parent;
                            }
                            if (rv != null) {
                                // Move to the first item
                                rv.scrollToPosition(0);
                                // Request focus once the RecyclerView has handled the move
                                rv.post(new FirstItemFocusRunnable(0, rv, adapter));
                            }
                            
                            return true; // Handled - don't pass event further
                        } else {
                            // Normal navigation down
                            AppLogger.log("✅ DPAD_DOWN: Normal navigation from position " + currentPosition + " to " + (currentPosition + 1));
                            return false;
                        }
                    } else {
                        // Returning false lets the default focus search handle DOWN here.
                        AppLogger.logInternal("⚠️ DPAD_DOWN: Only 1 item, normal navigation", "/internal/message", "INTERNAL");
                        return false;
                    }
                }

                // Both keys open the channel and are consumed, so the row's click listener is not
                // also triggered by them.
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    AppLogger.log("🔄 Channel Item: ENTER/CENTER pressed - opening fullscreen for '" + channel.title + "'");
                    clickListener.invoke(channel);
                    return true;
            }
            // Any other pressed key is returned unhandled for default processing.
            return false;
        }
        
        return false;
    }
}

package app.ui;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * Decoration that carries one fixed integer value.
 */
public final class ValueHolder extends DiffUtil.ItemCallback<Object> {
    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    // The lists' items are value classes, so an item is the same item when it is equal.
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        // A VOD row (kind 4) stays the same item while its selection or favourite flag changes.
        if (value == 4 && oldItem instanceof ui.model.ShowUI && newItem instanceof ui.model.ShowUI) {
            return ((ui.model.ShowUI) oldItem).movieId.equals(((ui.model.ShowUI) newItem).movieId);
        }
        // A channel row stays the same row when only its marks change, so the focused row keeps focus.
        if (value == 3 && oldItem instanceof app.tv.model.TvChannelToSelectDto && newItem instanceof app.tv.model.TvChannelToSelectDto) {
            return Intrinsics.areEqual(((app.tv.model.TvChannelToSelectDto) oldItem).orderNum, ((app.tv.model.TvChannelToSelectDto) newItem).orderNum)
                    && Intrinsics.areEqual(((app.tv.model.TvChannelToSelectDto) oldItem).title, ((app.tv.model.TvChannelToSelectDto) newItem).title);
        }
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }
}

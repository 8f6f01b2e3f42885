/*
 * TvChannelEvent carrying one TvSortType, equal to another event when both hold the identical
 * value.
 */
package ui.event;

import com.ixvoro.iptv.framework.data.enums.TvSortType;

import kotlin.jvm.internal.Intrinsics;

public final class SortChangedEvent implements TvChannelEvent {

    public final TvSortType sortType;

    public SortChangedEvent(TvSortType tvSortType) {
        // A null value throws and reports the name tvSort, so hashCode needs no check.
        Intrinsics.checkNotNullParameter(tvSortType, "tvSort");
        this.sortType = tvSortType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // == compares identity, not equals, on the sort value.
            return (obj instanceof SortChangedEvent) && this.sortType == ((SortChangedEvent) obj).sortType;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.sortType.hashCode();
    }

    @Override
    public String toString() {
        // The label OnSortingElementClick is shared with the text form of OnSortByClick.
        StringBuilder sb = new StringBuilder("OnSortingElementClick(tvSort=");
        sb.append(this.sortType);
        sb.append(")");
        return sb.toString();
    }
}

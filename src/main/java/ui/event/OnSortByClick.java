/*
 * CatalogEvent carrying one SortByType, equal to another event when both hold the very same
 * instance.
 */
package ui.event;

import com.ixvoro.iptv.framework.data.enums.SortByType;

import kotlin.jvm.internal.Intrinsics;

public final class OnSortByClick implements CatalogEvent {

    public final SortByType sortBy;

    public OnSortByClick(SortByType sort) {
        // Null is rejected here, so hashCode can call sortBy.hashCode without a check.
        Intrinsics.checkNotNullParameter(sort, "sort");
        this.sortBy = sort;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // This uses == rather than equals, so only the identical SortByType instance matches.
            return (obj instanceof OnSortByClick) && this.sortBy == ((OnSortByClick) obj).sortBy;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.sortBy.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("OnSortingElementClick(sort=");
        sb.append(this.sortBy);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Channel list sort choices, each carrying only a Russian label for display.
 */
package com.ixvoro.iptv.framework.data.enums;

public enum TvSortType {

    FAVOURITES("Избранное"),
    NUMBER ("По номеру"),
    NAME("По названию"),
    WITH_ARCHIVE("С архивом");

    public final String label;

    TvSortType(final String label) {
        this.label = label;
    }
}

/*
 * Listing sort options, each pairing a lowercase key string with a Russian label for display.
 */
package com.ixvoro.iptv.framework.data.enums;

public enum SortByType {

    ADDED("added", "По добавлению"),
    RATING("rating", "По рейтингу"),
    NAME("name", "По имени"),
    YEAR("year", "По году"),
    HD("hd", "Только HD"),
    FAVOURITES("favourites", "Только избранное"),
    MEMORIZED("memorized", "Недосмотренное");

    /**
     * Equals the constant name in lower case, for example "memorized" for MEMORIZED.
     */
    public final String key;

    public final String label;

    SortByType(final String key, final String label) {
        this.key = key;
        this.label = label;
    }
}

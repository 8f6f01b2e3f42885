/*
 * Sort direction paired with its short lowercase value, desc or asc.
 */
package com.ixvoro.iptv.framework.data.enums;

public enum SortOrderType {
    DESCENDING("desc"),
    ASCENDING("asc");

    public final String value;

    SortOrderType(final String value) {
        this.value = value;
    }
}

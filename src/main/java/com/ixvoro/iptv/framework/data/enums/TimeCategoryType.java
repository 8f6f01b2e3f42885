/*
 * Recency buckets, each with a Russian label and a closed LongRange whose ends are both included:
 * 0..0, 1..1 and 2..7.
 */
package com.ixvoro.iptv.framework.data.enums;

import kotlin.ranges.LongRange;

public enum TimeCategoryType {
 TODAY(     "Сегодня",      new LongRange(0L, 0L)),
 YESTERDAY( "Вчера",        new LongRange(1L, 1L)),
 WEEK_AGO(  "7 дней",  new LongRange(2L, 7L));

 public final String label;
 public final LongRange range;

 public static final Object companion = new Object();

 TimeCategoryType(final String label, final LongRange range) {
  this.label = label;
  this.range = range;
 }
}

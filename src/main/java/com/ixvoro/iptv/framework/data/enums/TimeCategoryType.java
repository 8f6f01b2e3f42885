package com.ixvoro.iptv.framework.data.enums;

import ranges.TimeRange;

import sync.SyncLock;

/**
 * Each range gives days back from today, e.g. WEEK_AGO covers 2 to 7 days ago.
 */
public enum TimeCategoryType {
 TODAY(     "Сегодня",      new TimeRange(0L, 0L)),
 YESTERDAY( "Вчера",        new TimeRange(1L, 1L)),
 WEEK_AGO(  "7 дней",  new TimeRange(2L, 7L));

 public final String label;
 public final TimeRange range;

 /**
  * Shared lock object for all categories.
  */
 public static final SyncLock companion = new SyncLock();

 TimeCategoryType(final String label, final TimeRange range) {
  this.label = label;
  this.range = range;
 }
}

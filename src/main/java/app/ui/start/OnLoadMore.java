/*
 * Field-less TimeFormatter subtype, reached through its static INSTANCE singleton.
 */
package app.ui.start;

import time.TimeFormatter;

public final class OnLoadMore extends TimeFormatter {
    public static final OnLoadMore INSTANCE = new OnLoadMore();
}

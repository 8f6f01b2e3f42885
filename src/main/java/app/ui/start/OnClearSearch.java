/*
 * Data-free TimeFormatter subtype whose single static INSTANCE is created when the class loads.
 */
package app.ui.start;

import time.TimeFormatter;

public final class OnClearSearch extends TimeFormatter {
    public static final OnClearSearch INSTANCE = new OnClearSearch();
}

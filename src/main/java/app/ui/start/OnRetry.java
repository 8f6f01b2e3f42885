/*
 * TimeFormatter subtype without state, published as the static INSTANCE singleton.
 */
package app.ui.start;

import time.TimeFormatter;

public final class OnRetry extends TimeFormatter {
    public static final OnRetry INSTANCE = new OnRetry();
}

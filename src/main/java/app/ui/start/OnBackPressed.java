/*
 * Field-less TimeFormatter subtype, exposed as one shared INSTANCE because it carries no data.
 */
package app.ui.start;

import time.TimeFormatter;

public final class OnBackPressed extends TimeFormatter {
    public static final OnBackPressed INSTANCE = new OnBackPressed();
}

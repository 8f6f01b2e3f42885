/*
 * TimeFormatter subtype carrying one int index, with value semantics. Two instances are equal
 * exactly when their indexes match, and the hash is the index itself. No range check is made, so a
 * negative index is kept as given.
 */
package app.ui.start;

import time.TimeFormatter;

import diagnostics.ErrorLogger;

public final class OnMovieSelect extends TimeFormatter {
    public final int index;

    public OnMovieSelect(int index) {
        this.index = index;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof OnMovieSelect) && this.index == ((OnMovieSelect) obj).index;
    }

    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    public final String toString() {
        return ErrorLogger.appendAll(new StringBuilder("OnMovieSelect(index="), this.index, ")");
    }
}

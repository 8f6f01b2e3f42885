/*
 * TimeFormatter subtype carrying a query string, compared by value. The constructor does not
 * reject null, but hashCode dereferences query, so the query must be non-null wherever the object
 * is hashed. equals handles null through areEqual.
 */
package app.ui.start;

import time.TimeFormatter;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class OnSearchQuery extends TimeFormatter {
    public final String query;

    public OnSearchQuery(String query) {
        this.query = query;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof OnSearchQuery) && Intrinsics.areEqual(this.query, ((OnSearchQuery) obj).query);
    }

    public final int hashCode() {
        return this.query.hashCode();
    }

    public final String toString() {
        return DiagnosticsLogger.appendAll(new StringBuilder("OnSearchQuery(query="), this.query, ")");
    }
}

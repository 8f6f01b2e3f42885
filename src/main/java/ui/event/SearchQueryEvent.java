/*
 * TvChannelEvent wrapping a search query string, equal to another event with an equal string.
 */
package ui.event;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class SearchQueryEvent implements TvChannelEvent {

    public final String query;

    public SearchQueryEvent(String query) {
        this.query = query;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SearchQueryEvent) && Intrinsics.areEqual(this.query, ((SearchQueryEvent) obj).query);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // This calls hashCode on query, which the constructor never null-checks, so hashing needs
        // a non-null query.
        return this.query.hashCode();
    }

    @Override
    public String toString() {
        // This is the same text label as OnSearchQuerySubmit uses, so the two events look alike in
        // logs.
        return DiagnosticsLogger.appendField(new StringBuilder("OnSearchQuery(query="), this.query, ")");
    }
}

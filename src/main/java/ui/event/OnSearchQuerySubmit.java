/*
 * CatalogEvent wrapping a search query string, equal to another event when the strings are equal.
 */
package ui.event;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class OnSearchQuerySubmit implements CatalogEvent {

    public final String query;

    public OnSearchQuerySubmit(String query) {
        this.query = query;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OnSearchQuerySubmit) && Intrinsics.areEqual(this.query, ((OnSearchQuerySubmit) obj).query);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // This dereferences query, which the constructor does not null-check, so hashing requires
        // a non-null query even though equals accepts null.
        return this.query.hashCode();
    }

    @Override
    public String toString() {
        // Text label is OnSearchQuery.
        return DiagnosticsLogger.appendField(new StringBuilder("OnSearchQuery(query="), this.query, ")");
    }
}

/*
 * CatalogEvent naming one movie by its string id, equal to another event with an equal id.
 */
package ui.event;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class OnToggleFavorite implements CatalogEvent {

    public final String movieId;

    public OnToggleFavorite(String movieId) {
        // A null id throws here, so hashCode can dereference movieId without a check.
        Intrinsics.checkNotNullParameter(movieId, "movieId");
        this.movieId = movieId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OnToggleFavorite) && Intrinsics.areEqual(this.movieId, ((OnToggleFavorite) obj).movieId);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.movieId.hashCode();
    }

    @Override
    public String toString() {
        // The text form labels the field movieId.
        return DiagnosticsLogger.appendField(new StringBuilder("OnToggleFavorite(movieId="), this.movieId, ")");
    }
}

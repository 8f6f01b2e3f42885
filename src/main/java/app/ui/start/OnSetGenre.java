/*
 * TimeFormatter subtype carrying a non-null genre name and an int id; two instances are equal only
 * when both fields match.
 */
package app.ui.start;

import time.TimeFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class OnSetGenre extends TimeFormatter {
    public final String genreName;
    public final int genreId;

    public OnSetGenre(String genreName, int genreId) {
        Intrinsics.checkNotNullParameter(genreName, "genreName");
        this.genreId = genreId;
        this.genreName = genreName;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnSetGenre)) {
            return false;
        }
        OnSetGenre onSetGenre = (OnSetGenre) obj;
        return this.genreId == onSetGenre.genreId && Intrinsics.areEqual(this.genreName, onSetGenre.genreName);
    }

    /**
     * The id times 31 plus the name hash. For example, id 2 with name "A" gives 2*31 + 65 = 127.
     */
    public final int hashCode() {
        return this.genreName.hashCode() + (Integer.hashCode(this.genreId) * 31);
    }

    public final String toString() {
        // Prints the id before the name, the reverse of the constructor's argument order.
        return "OnSetGenre(genreId=" + this.genreId + ", genreName=" + this.genreName + ")";
    }
}

/*
 * Holds the genre chosen in the Start submenu as an immutable navigation state, with equals,
 * hashCode and toString written by hand in the Kotlin data-class style so that equal field values
 * act as one key.
 */
package navigation;

import app.tv.ui.TvPlaybackState;

import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation item for a genre chosen in the main menu's Start submenu; equality uses both id and
 * name.
 */
public final class StartShowGenreSelected extends TvPlaybackState {
    public final int genreId;
    public final String genreName;

    public StartShowGenreSelected(String genreName, int genreId) {
        super();
        Intrinsics.checkNotNullParameter(genreName, "genreName");
        this.genreId = genreId;
        this.genreName = genreName;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A ShowGenreSelected with the same id and name is not equal, as only this class passes
        // the check.
        if (!(obj instanceof StartShowGenreSelected)) {
            return false;
        }
        StartShowGenreSelected other = (StartShowGenreSelected) obj;
        return this.genreId == other.genreId && Intrinsics.areEqual(this.genreName, other.genreName);
    }

    public int hashCode() {
        // Example: genreId 1 and "News" give "News".hashCode() + 31.
        return this.genreName.hashCode() + (Integer.hashCode(this.genreId) * 31);
    }

    public String toString() {
        return "StartShowGenreSelected(genreId=" + this.genreId + ", genreName=" + this.genreName + ")";
    }
}

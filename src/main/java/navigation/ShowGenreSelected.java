/*
 * A navigation state for a Videoteka genre pick, written in Java with the value semantics of a
 * Kotlin data class: two instances with equal fields compare equal and hash alike, and toString
 * lists both fields.
 */
package navigation;

import app.tv.ui.TvPlaybackState;

import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation item for a genre chosen in the main menu's Videoteka submenu; equality uses both id and
 * name.
 */
public final class ShowGenreSelected extends TvPlaybackState {
    public final int genreId;
    public final String genreName;

    public ShowGenreSelected(String genreName, int genreId) {
        super();
        // A null genreName throws at once, which lets hashCode call genreName.hashCode()
        // unchecked.
        Intrinsics.checkNotNullParameter(genreName, "genreName");
        this.genreId = genreId;
        this.genreName = genreName;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowGenreSelected)) {
            return false;
        }
        ShowGenreSelected other = (ShowGenreSelected) obj;
        return this.genreId == other.genreId && Intrinsics.areEqual(this.genreName, other.genreName);
    }

    public int hashCode() {
        // Example: id 3 with "Drama" gives "Drama".hashCode() + 93.
        return this.genreName.hashCode() + (Integer.hashCode(this.genreId) * 31);
    }

    public String toString() {
        return "ShowGenreSelected(genreId=" + this.genreId + ", genreName=" + this.genreName + ")";
    }
}

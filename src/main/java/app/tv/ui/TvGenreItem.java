/*
 * Holds one genre entry for the TV list, with a genre id and name, and compares and hashes on
 * both.
 */
package app.tv.ui;

import kotlin.jvm.internal.Intrinsics;

public final class TvGenreItem extends TvPlaybackState {
    public final int genreId;
    public final String genreName;

    public TvGenreItem(String genreName, int genreId) {
        super();
        Intrinsics.checkNotNullParameter(genreName, "genreName");
        this.genreId = genreId;
        this.genreName = genreName;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvGenreItem)) {
            return false;
        }
        TvGenreItem tvGenreItem = (TvGenreItem) obj;
        return this.genreId == tvGenreItem.genreId && Intrinsics.areEqual(this.genreName, tvGenreItem.genreName);
    }

    public int hashCode() {
        // Integer.hashCode returns the id itself, so genre id 2 contributes 62 before the name's
        // hash is added.
        return this.genreName.hashCode() + (Integer.hashCode(this.genreId) * 31);
    }

    public String toString() {
        int id = this.genreId;
        String name = this.genreName;
        // The printed label is "TV(", not the class name, which matters when searching logs.
        return "TV(genreId=" + id + ", genreName=" + name + ")";
    }
}

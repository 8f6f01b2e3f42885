/*
 * Immutable genre entry pairing a non-null title with an int id; two entries are equal only when
 * both fields match.
 */
package app.ui.start;

import kotlin.jvm.internal.Intrinsics;

public final class StartGenreItem {
    public final int id;
    public final String title;

    public StartGenreItem(String title, int id) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.title = title;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartGenreItem)) {
            return false;
        }
        StartGenreItem startGenreItem = (StartGenreItem) obj;
        return this.id == startGenreItem.id && Intrinsics.areEqual(this.title, startGenreItem.title);
    }

    /**
     * The id times 31 plus the title hash. For example, id 1 with title "B" gives 31 + 66 = 97.
     */
    public final int hashCode() {
        return this.title.hashCode() + (Integer.hashCode(this.id) * 31);
    }

    /**
     * Lists the id first, although the constructor takes the title first.
     */
    public final String toString() {
        return "StartGenreItem(id=" + this.id + ", title=" + this.title + ")";
    }
}

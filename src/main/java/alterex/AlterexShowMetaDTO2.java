/*
 * Immutable paging metadata for a listing: server time, current, first, last and per-page numbers,
 * an item range, a total, a path and a list of links. Every field is nullable and stored as
 * passed, and equals, hashCode and toString cover all nine in the same order.
 */
package alterex;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AlterexShowMetaDTO2 {
    public final Integer servertime;
    public final Integer currentPage;
    public final Integer from;
    public final Integer lastPage;
    public final List links;
    public final String path;
    public final Integer perPage;
    public final Integer to;
    public final Integer total;


    /**
     * Parameters are assigned one to one; links is kept by reference, so a caller that later
     * changes that list also changes this object's equality and hash.
     */
    public AlterexShowMetaDTO2(Integer servertime, Integer currentPage, Integer from, Integer lastPage, List links, String path, Integer perPage, Integer to, Integer total  ) {
       this.servertime = servertime;
        this.currentPage = currentPage;
        this.from = from;
        this.lastPage = lastPage;
        this.links = links;
        this.path = path;
        this.perPage = perPage;
        this.to = to;
        this.total = total;

    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (! (other instanceof AlterexShowMetaDTO2)) {
            return false;
        }
        AlterexShowMetaDTO2 o = (AlterexShowMetaDTO2) other;
        if (!Intrinsics.areEqual(this.servertime, o.servertime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentPage, o.currentPage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.from, o.from)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastPage, o.lastPage)) {
            return false;
        }
        // links compares through List.equals, element by element, so two metas match only when
        // their link entries are equal and in the same order.
        if (!Intrinsics.areEqual(this.links, o.links)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.path, o.path)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.perPage, o.perPage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.to, o.to)) {
            return false;
        }
        return Intrinsics.areEqual(this.total, o.total);
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier chain in the order servertime, currentPage, from, lastPage, links,
        // path, perPage, to, total, with null counted as 0 and the last field added unmultiplied.
        // With only total = 5 set and the rest null, every earlier step stays 0 and the result is
        // 5.
        Integer hashCode = this.servertime;
        int i = 0;
        int hashCode1 = (((hashCode == null ? 0 : hashCode.hashCode()) * 31) + (this.currentPage == null ? 0 : this.currentPage.hashCode())) * 31;
        Integer num = this.from;
        int hashCode5 = (((((hashCode1 + (num == null ? 0 : num.hashCode())) * 31) + (this.lastPage == null ? 0 : this.lastPage.hashCode())) * 31) + (this.links == null ? 0 : this.links.hashCode())) * 31;
        String str = this.path;
        int hashCode6 = (hashCode5 + (str == null ? 0 : str.hashCode())) * 31;
        Integer num2 = this.perPage;
        int hashCode7 = (hashCode6 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.to;
        int hashCode8 = (hashCode7 + (num3 == null ? 0 : num3.hashCode())) * 31;
        Integer num4 = this.total;
        if (num4 != null) {
            i = num4.hashCode();
        }
        return hashCode8 + i;
    }

    @Override
    public String toString() {
        // The printed label is AlterexShowMetaDTO without the trailing 2, so log searches should
        // use that prefix.
        return "AlterexShowMetaDTO(servertime=" + this.servertime + ", currentPage=" + this.currentPage + ", from=" + this.from + ", lastPage=" + this.lastPage + ", links=" + this.links + ", path=" + this.path + ", perPage=" + this.perPage + ", to=" + this.to + ", total=" + this.total + ")";
    }
}

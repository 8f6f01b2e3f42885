/*
 * Holds a page of show data with its metadata; equality and hashing use only data and meta.
 */
package alterex;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AlterexShowsDTO {
    public final List data;

    public final AlterexShowMetaDTO2 meta;

    public AlterexShowsDTO(List data, AlterexShowMetaDTO2 meta, int defaultsMask) {
        // The 1 bit of defaultsMask replaces data with null and the 4 bit replaces meta with null,
        // whatever was passed; the 2 bit is ignored. A mask of 5 yields both fields null.
        this((defaultsMask & 1) != 0 ? null : data, (defaultsMask & 4) != 0 ? null : meta);
    }

    public AlterexShowsDTO(List data, AlterexShowMetaDTO2 meta) {
        this.data = data;
        this.meta = meta;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AlterexShowsDTO)) {
            return false;
        }
        AlterexShowsDTO o = (AlterexShowsDTO) other;
        if (!Intrinsics.areEqual(this.data, o.data)) {
            return false;
        }
        // links is always null
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            // Both sides are literal nulls, so this check always passes.
            return false;
        }
        return Intrinsics.areEqual(this.meta, o.meta);
    }

    @Override
    public int hashCode() {
        // 961 is 31 * 31, an extra multiply for a slot that adds 0, so the result is data's hash
        // times 961 plus meta's hash.
        int result = (this.data == null ? 0 : this.data.hashCode()) * 961;
        return result + (this.meta == null ? 0 : this.meta.hashCode());
    }

    @Override
    public String toString() {
        return "AlterexShowsDTO(data=" + this.data + ", links=null, meta=" + this.meta + ")";
    }
}

/*
 * A value object with one name, which its only constructor always sets to the same fixed text.
 * Equality, hash and text form all use that name alone.
 */
package records;

import kotlin.jvm.internal.Intrinsics;

public final class RecordDto {
    public final String recordName;

    public RecordDto() {
        this.recordName = "Название канала";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecordDto)) return false;
        RecordDto that = (RecordDto) o;
        // Intrinsics.areEqual treats two nulls as equal, but recordName is never null here.
        if (!Intrinsics.areEqual(recordName, that.recordName)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return recordName.hashCode();
    }

    @Override
    public String toString() {
        return "RecordDTO(recordName=" + recordName + ')';
    }
}

/*
 * Value object holding a radio number together with a name that the constructor always sets to the
 * same fixed text. Because the name never differs, two instances are equal exactly when their
 * numbers match, and hashCode is consistent with that: the name's hash plus 31 times the number's
 * hash.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class RadioDto {
    public final int radioNumber;
    public final String radioName;

    public RadioDto(int number) {
        this.radioNumber = number;
        this.radioName = "Название канала";
    }

    @Override
    public final String toString() {
        return "RadioDTO(radioNumber=" + this.radioNumber + ", radioName=" + this.radioName + ")";
    }

    @Override
    public final int hashCode() {
        return this.radioName.hashCode() + (Integer.hashCode(this.radioNumber) * 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RadioDto)) {
            return false;
        }
        RadioDto that = (RadioDto) other;
        return this.radioNumber == that.radioNumber && Intrinsics.areEqual(this.radioName, that.radioName);
    }
}

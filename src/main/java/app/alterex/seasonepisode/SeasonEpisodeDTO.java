/*
 * Holds one season episode entry: an id, a number, a name, an original name and a list of file
 * DTOs, all in final public fields. The four-argument constructor is for ordinary code and rejects
 * a null name or originalName. The mask constructor is called by the serializer's deserialize and
 * checks only that all five elements were seen. equals, hashCode and toString all use the five
 * fields.
 */
package app.alterex.seasonepisode;

import java.util.List;

import diagnostics.DiagnosticsLogger;

import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.Serializable;

@Serializable
public final class SeasonEpisodeDTO {
    /**
     * Gives access to the shared serializer through serializer().
     */
    public static final SeasonEpisodeDTOCompanion Companion = new SeasonEpisodeDTOCompanion();
    public final int id;
    public final List files;
    public final String name;
    public final String originalName;
    public final int number;

    /**
     * files is stored as given, without a null check.
     */
    public SeasonEpisodeDTO(int id, int number, String name, String originalName, List files) {
        Intrinsics.checkNotNullParameter((Object)name, "name");
        Intrinsics.checkNotNullParameter((Object)originalName, "originalName");
        this.id = id;
        this.number = number;
        this.name = name;
        this.originalName = originalName;
        this.files = files;
    }

    /**
     * seenFields is the bitmask built in deserialize, and the other arguments are the decoded
     * values.
     */
    public SeasonEpisodeDTO(int seenFields, int id, int number, String name, String originalName, List files) {
        // all five fields are required
        if((31 & seenFields) != 31) {
            // 31 is 0b11111, one bit for each of the five elements. The call compares seenFields
            // with 31 and names the missing elements from the descriptor; with seenFields 0x17 it
            // reports original_name.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 31, AlterexShowDetailsSeasonEpisodeDTOSerializer.descriptor);
            // Never reached, because the call above always throws; it ends the branch for the
            // compiler.
            throw null;
        }
        this.id = id;
        this.number = number;
        this.name = name;
        this.originalName = originalName;
        this.files = files;
    }

    /**
     * Compares id and number by value first, then name, originalName and files with
     * Intrinsics.areEqual, which accepts nulls, and returns false at the first difference.
     */
    public final boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        if(o instanceof SeasonEpisodeDTO == false) {
            return false;
        }
        final SeasonEpisodeDTO seasonEpisodeDTO = (SeasonEpisodeDTO)o;
        if(this.id == seasonEpisodeDTO.id) {
            if(this.number == seasonEpisodeDTO.number) {
                if(Intrinsics.areEqual((Object)this.name, (Object)seasonEpisodeDTO.name)) {
                    if(Intrinsics.areEqual((Object)this.originalName, (Object)seasonEpisodeDTO.originalName)) {
                        return Intrinsics.areEqual((Object)this.files, (Object)seasonEpisodeDTO.files);
                    }
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        // The hash is built up in field order, with each helper call taking the running value and
        // the multiplier 31, and the hash of files added last.
        final int idHash = Integer.hashCode(this.id) * 31;
        final int numberHash = DiagnosticsLogger.hashInt(this.number, idHash, 31);
        final int nameHash = DiagnosticsLogger.hashString(this.name, numberHash, 31);
        final int originalNameHash = DiagnosticsLogger.hashString(this.originalName, nameHash, 31);
        return this.files.hashCode() + originalNameHash;
    }

    public final String toString() {
        final int id = this.id;
        final int number = this.number;
        final String name = this.name;
        final String originalName = this.originalName;
        final List files = this.files;
        // The label is the serial-style name AlterexShowDetailsSeasonEpisodeDTO, not the Java
        // class name, e.g. AlterexShowDetailsSeasonEpisodeDTO(id=1, number=2, name=a,
        // originalName=b, files=[]).
        final StringBuilder sb = new StringBuilder("AlterexShowDetailsSeasonEpisodeDTO(id=");
        sb.append(id);
        sb.append(", number=");
        sb.append(number);
        sb.append(", name=");
        sb.append(name);
        sb.append(", originalName=");
        sb.append(originalName);
        sb.append(", files=");
        sb.append((Object)files);
        sb.append(")");
        return sb.toString();
    }
}

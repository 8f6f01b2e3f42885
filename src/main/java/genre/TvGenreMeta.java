/*
 * Immutable value holding a server time and two paging counts, per page and total, with equality,
 * hashing and text form all built from those three fields. The mask-checking constructor is the
 * one the deserializer calls; the other builds the value directly from plain arguments.
 */
package genre;

import kotlinx.serialization.internal.PluginExceptionsKt;

import diagnostics.DiagnosticsLogger;

import kotlinx.serialization.Serializable;

@Serializable
public final class TvGenreMeta {
    public static final TvGenreMetaCompanion Companion;
    public final long serverTime;
    public final int perPage;
    public final int total;

    static {
        Companion = new TvGenreMetaCompanion();
    }

    public TvGenreMeta(int seen, long serverTime, int perPage, int total) {
        // The mask needs bits 1, 2 and 4, one per field; for example 5 (perPage never read) gives
        // 5 & 7 = 5, which is not 7, so the missing-field error is raised against the serializer's
        // descriptor.
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, TvGenreMetaSerializer.descriptor);
            throw null;
        }
        this.serverTime = serverTime;
        this.perPage = perPage;
        this.total = total;
    }

    /**
     * The argument order here (perPage, total, serverTime) differs from both the field order and
     * the other constructor.
     */
    public TvGenreMeta(int perPage, int total, long serverTime) {
        this.serverTime = serverTime;
        this.perPage = perPage;
        this.total = total;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TvGenreMeta)) {
            return false;
        }
        TvGenreMeta tvGenreMeta = (TvGenreMeta) other;
        if (this.serverTime != tvGenreMeta.serverTime) {
            return false;
        }
        if (this.perPage != tvGenreMeta.perPage) {
            return false;
        }
        if (this.total != tvGenreMeta.total) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes serverTime first, then perPage, then adds total's hash, so values that are equal
        // under equals give equal hashes.
        return Integer.hashCode(this.total) + DiagnosticsLogger.combineHash(this.perPage, Long.hashCode(this.serverTime) * 31, 31);
    }

    @Override
    public final String toString() {
        long serverTime = this.serverTime;
        int perPage = this.perPage;
        int total = this.total;
        StringBuilder sb = new StringBuilder();
        // The text form is labelled "TvGenreMetaDTO", not with this class's name.
        sb.append("TvGenreMetaDTO(serverTime=");
        sb.append(serverTime);
        sb.append(", perPage=");
        sb.append(perPage);
        sb.append(", total=");
        sb.append(total);
        sb.append(")");
        return sb.toString();
    }
}

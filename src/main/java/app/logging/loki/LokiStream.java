/*
 * Serializable pair of a string-to-string label map, stream, and a list of string lists, values,
 * handled by LokiStreamSerializer. The serializer's constructor takes a bit mask and requires both
 * fields to have been decoded. The two-argument constructor builds an instance directly and
 * rejects a null map. equals, hashCode and toString cover both fields.
 */
package app.logging.loki;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class LokiStream {

    public static final LokiStreamCompanion Companion = new LokiStreamCompanion();

    public final Map<String, String> stream;

    public final List<List<String>> values;

    // Used by the serializer; seenMask tells which fields were present.
    public LokiStream(int seenMask, Map map, List list) {
        // Both bits must be set: a mask of 1, with only stream read, gives 1 & 3 = 1, not 3, and
        // throws.
        if (3 != (seenMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, LokiStreamSerializer.descriptor);
            throw null;
        }
        this.stream = map;
        this.values = list;
    }

    /**
     * Arguments come values first, then the map, and only the map is null-checked.
     */
    public LokiStream(ArrayList arrayList, Map map) {
        Intrinsics.checkNotNullParameter(map, "stream");
        this.stream = map;
        this.values = arrayList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LokiStream)) {
            return false;
        }
        LokiStream lokiStream = (LokiStream) other;
        if (!Intrinsics.areEqual(this.stream, lokiStream.stream)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.values, lokiStream.values)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as stream * 31 + values.
        return this.values.hashCode() + (this.stream.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "LokiStream(stream=" + this.stream + ", values=" + this.values + ")";
    }
}

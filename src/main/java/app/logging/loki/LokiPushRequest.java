/*
 * Serializable holder for a list of LokiStream entries, written as a single "streams" element by
 * LokiPushRequestSerializer. Equality, hash and text form all depend on that list alone.
 */
package app.logging.loki;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class LokiPushRequest {

    /**
     * Gives access to the serializer through Companion.serializer().
     */
    public static final LokiPushRequestCompanion Companion = new LokiPushRequestCompanion();

    public final List<LokiStream> streams;

    // Used by the serializer; seenMask tells which fields were present.
    public LokiPushRequest(int seenMask, List list) {
        // Only bit 0 is checked: a mask of 0 throws a missing-field exception, and a mask of 1
        // keeps the list.
        if (1 != (seenMask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, LokiPushRequestSerializer.descriptor);
            throw null;
        }
        this.streams = list;
    }

    /**
     * Builds a request around the given list without copying it.
     */
    public LokiPushRequest(ArrayList arrayList) {
        this.streams = arrayList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LokiPushRequest)) {
            return false;
        }
        LokiPushRequest lokiPushRequest = (LokiPushRequest) other;
        if (!Intrinsics.areEqual(this.streams, lokiPushRequest.streams)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.streams.hashCode();
    }

    @Override
    public final String toString() {
        return "LokiPushRequest(streams=" + this.streams + ")";
    }
}

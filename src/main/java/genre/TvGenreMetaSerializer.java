/*
 * Reads and writes the meta value as a three-element structure keyed "servertime", "per_page" and
 * "total". The static block builds the single instance and its descriptor once; the descriptor's
 * element order (0, 1, 2) is what the childSerializers array, the index branches in deserialize
 * and the encode calls in serialize all follow. Decoding accepts the elements in whatever order
 * the decoder reports them, records which ones arrived in a bit mask, and leaves the completeness
 * check to the meta constructor, which needs all three.
 */
package genre;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class TvGenreMetaSerializer implements GeneratedSerializer<TvGenreMeta> {

    public static final TvGenreMetaSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        TvGenreMetaSerializer tvGenreMetaSerializer = new TvGenreMetaSerializer();
        INSTANCE = tvGenreMetaSerializer;
        PluginGeneratedSerialDescriptor serialClassDescImpl = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.tv.genre.TvGenreMetaDTO", tvGenreMetaSerializer, 3);
        // None of the three is optional, and the wire keys differ from the field names
        // ("servertime" for serverTime, "per_page" for perPage).
        serialClassDescImpl.addElement("servertime", false);
        serialClassDescImpl.addElement("per_page", false);
        serialClassDescImpl.addElement("total", false);
        descriptor = serialClassDescImpl;
    }

    @Override
    public final KSerializer[] childSerializers() {
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        // Order long, int, int matches element indexes 0, 1 and 2.
        return new KSerializer[]{longSerializer, IntSerializer.INSTANCE, IntSerializer.INSTANCE};
    }

    @Override
    public final TvGenreMeta deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialClassDescImpl = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialClassDescImpl);
        // These zero defaults only reach the constructor when an element is missing, and in that
        // case the mask check rejects the result anyway.
        long serverTime = 0;
        boolean decodingWasFinished = true;
        int perPage = 0;
        int total = 0;
        // Bit mask of elements seen: 1 for servertime, 2 for per_page, 4 for total; a complete
        // input ends with 7.
        int i = 0;
        while (decodingWasFinished) {
            int decodeIndex = compositeDecoder.decodeElementIndex(serialClassDescImpl);
            // -1 from the decoder means no elements remain.
            if (decodeIndex == -1) {
                decodingWasFinished = false;
            } else if (decodeIndex == 0) {
                serverTime = compositeDecoder.decodeLongElement(serialClassDescImpl, 0);
                i |= 1;
            } else if (decodeIndex == 1) {
                perPage = compositeDecoder.decodeIntElement(serialClassDescImpl, 1);
                i |= 2;
            } else if (decodeIndex == 2) {
                total = compositeDecoder.decodeIntElement(serialClassDescImpl, 2);
                i |= 4;
            } else {
                // Indexes outside 0 to 2 abort decoding.
                throw new UnknownFieldException(decodeIndex);
            }
        }
        compositeDecoder.endStructure(serialClassDescImpl);
        // For example, input lacking "total" ends with mask 3, and the constructor then raises the
        // missing-field error.
        return new TvGenreMeta(i, serverTime, perPage, total);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, TvGenreMeta obj) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(obj, "value");
        PluginGeneratedSerialDescriptor serialClassDescImpl = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialClassDescImpl);
        // All three elements are written every time, in index order.
        compositeEncoder.encodeLongElement(serialClassDescImpl, 0, ((TvGenreMeta) obj).serverTime);
        compositeEncoder.encodeIntElement(serialClassDescImpl, 1, ((TvGenreMeta) obj).perPage);
        compositeEncoder.encodeIntElement(serialClassDescImpl, 2, ((TvGenreMeta) obj).total);
        compositeEncoder.endStructure(serialClassDescImpl);
    }
}

/*
 * Turns the genre list response to and from kotlinx.serialization's structured form, with two
 * elements: a non-optional "data" list decoded with GenreSerializer elements and an optional,
 * nullable "meta" element decoded by TvGenreMetaSerializer. The static block builds the single
 * instance and the descriptor once. The element order in the descriptor (data at 0, meta at 1) is
 * what childSerializers, the index branches in deserialize and the response's own writer all
 * depend on. Decoding records which elements arrived in a bit mask and hands it to the response
 * constructor, while encoding leaves field writing to the response class.
 */
package genre;

import androidx.leanback.widget.z_2;

import com.ixvoro.iptv.framework.domain.model.dto.tv.genre.GetTVGenreListResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import tvgenre.GenreSerializer;

import xc.d_2;

public final class GenreListResponseSerializer implements GeneratedSerializer {

    public static final GenreListResponseSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        GenreListResponseSerializer genreListResponseSerializer = new GenreListResponseSerializer();
        INSTANCE = genreListResponseSerializer;
        PluginGeneratedSerialDescriptor serialClassDescImpl = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.tv.genre.GetTVGenreListResponse", genreListResponseSerializer, 2);
        // The second argument marks optionality, so only "meta" may be absent from the input;
        // adding or reordering elements shifts the indexes that deserialize switches on.
        serialClassDescImpl.addElement("data", false);
        serialClassDescImpl.addElement("meta", true);
        descriptor = serialClassDescImpl;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Array positions must line up with element indexes 0 and 1.
        return new KSerializer[]{new d_2(GenreSerializer.INSTANCE, 0), z_2.m(TvGenreMetaSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialClassDescImpl = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialClassDescImpl);
        boolean decodingWasFinished = true;
        // Bit mask of elements seen: 1 for data, 2 for meta; input carrying only data ends with 1,
        // input carrying both ends with 3.
        int i = 0;
        Object data = null;
        Object meta = null;
        while (decodingWasFinished) {
            int decodeIndex = compositeDecoder.decodeElementIndex(serialClassDescImpl);
            // The decoder returns -1 once there are no more elements, which ends the loop.
            if (decodeIndex == -1) {
                decodingWasFinished = false;
            } else if (decodeIndex == 0) {
                // The value decoded so far is passed back in, so if the key appears twice the
                // library receives the earlier result as the previous value.
                data = compositeDecoder.decodeSerializableElement(serialClassDescImpl, 0, new d_2(GenreSerializer.INSTANCE, 0), data);
                i |= 1;
            } else if (decodeIndex == 1) {
                meta = compositeDecoder.decodeNullableSerializableElement(serialClassDescImpl, 1, TvGenreMetaSerializer.INSTANCE, meta);
                i |= 2;
            } else {
                // Any index beyond the two declared elements aborts decoding.
                throw new UnknownFieldException(decodeIndex);
            }
        }
        compositeDecoder.endStructure(serialClassDescImpl);
        return new GetTVGenreListResponse(i, (List) data, (TvGenreMeta) meta, null);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(obj, "value");
        PluginGeneratedSerialDescriptor serialClassDescImpl = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialClassDescImpl);
        // beginStructure and endStructure must bracket the response's own element writes.
        GetTVGenreListResponse.write$Self((GetTVGenreListResponse) obj, compositeEncoder, serialClassDescImpl);
        compositeEncoder.endStructure(serialClassDescImpl);
    }
}

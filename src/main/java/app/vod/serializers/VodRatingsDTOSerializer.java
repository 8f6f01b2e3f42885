/*
 * Converts VodRatingsDTO to and from a kotlinx.serialization structure with three optional,
 * nullable elements: "kinopoisk" and "imdb", each decoded by its own rating serializer, and the
 * string "updated_at". A single INSTANCE and its descriptor are created at class load. deserialize
 * gathers the elements and a presence mask before building the DTO, and serialize hands field
 * output to the DTO's write$Self.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodImdbRatingDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodKinopoiskRatingDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodRatingsDTO;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.Intrinsics;

public final class VodRatingsDTOSerializer
        implements GeneratedSerializer {

    public static final VodRatingsDTOSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // INSTANCE must exist before the descriptor, which receives it. true marks each of the
        // three elements as optional, and the count 3 must match them.
        INSTANCE = new VodRatingsDTOSerializer();
        PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodRatingsDTO", INSTANCE, 3);
        serialDesc.addElement("kinopoisk", true);
        serialDesc.addElement("imdb", true);
        serialDesc.addElement("updated_at", true);
        descriptor = serialDesc;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDesc);
        Object kinopoisk = null;
        boolean reading = true;
        Object imdb = null;
        Object updatedAt = null;
        // bit mask of the elements that were present in the input
        int seenMask = 0;
        while (reading) {
            // Elements may arrive in any order or not at all, and absent ones leave their fields
            // null. -1 ends the loop, and an index above 2 raises UnknownFieldException.
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDesc);
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                // The value decoded so far is passed in as the previous value, and the new result
                // replaces it.
                kinopoisk = beginStructure.decodeNullableSerializableElement(serialDesc, 0, VodKinopoiskRatingDTOSerializer.INSTANCE, kinopoisk);
                seenMask |= 1;
            } else if (decodeElementIndex == 1) {
                imdb = beginStructure.decodeNullableSerializableElement(serialDesc, 1, VodImdbRatingDTOSerializer.INSTANCE, imdb);
                seenMask |= 2;
            } else if (decodeElementIndex != 2) {
                throw new UnknownFieldException(decodeElementIndex);
            } else {
                updatedAt = beginStructure.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, updatedAt);
                // Example: input with "kinopoisk" and "updated_at" but no "imdb" gives seenMask 1
                // | 4 = 5, and imdb stays null.
                seenMask |= 4;
            }
        }
        beginStructure.endStructure(serialDesc);
        // The untyped locals are cast back to their element types for the DTO constructor, and a
        // null element passes through the casts unchanged.
        return new VodRatingsDTO(seenMask, (VodKinopoiskRatingDTO) kinopoisk, (VodImdbRatingDTO) imdb, (String) updatedAt, null);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Entries follow element-index order: kinopoisk, imdb, updated_at.
        return new KSerializer[]{androidx.leanback.widget.z_2.m(VodKinopoiskRatingDTOSerializer.INSTANCE), androidx.leanback.widget.z_2.m(VodImdbRatingDTOSerializer.INSTANCE), androidx.leanback.widget.z_2.m(StringSerializer.INSTANCE)};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        VodRatingsDTO value = (VodRatingsDTO) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        // beginStructure, write$Self and endStructure must run in this order to frame the output.
        CompositeEncoder beginStructure = encoder.beginStructure(serialDesc);
        VodRatingsDTO.write$Self(value, beginStructure, serialDesc);
        beginStructure.endStructure(serialDesc);
    }
}

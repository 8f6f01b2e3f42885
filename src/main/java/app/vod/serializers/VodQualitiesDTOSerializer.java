/*
 * Converts VodQualitiesDTO to and from a kotlinx.serialization structure with two integer
 * elements, "hd" at index 0 and "sd" at index 1. A single INSTANCE and its descriptor are built
 * when the class loads and are shared by every call. deserialize walks the element indices the
 * decoder reports and builds the DTO from the values plus a presence mask. serialize hands field
 * output to the DTO's write$Self.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodQualitiesDTO;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.jvm.internal.Intrinsics;

public final class VodQualitiesDTOSerializer
        implements GeneratedSerializer {

    public static final VodQualitiesDTOSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // INSTANCE is assigned first because the descriptor constructor is given it. The element
        // count 2 must match the elements added below, and false marks both as not optional.
        INSTANCE = new VodQualitiesDTOSerializer();
        PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodQualitiesDTO", INSTANCE, 2);
        serialDesc.addElement("hd", false);
        serialDesc.addElement("sd", false);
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
        boolean reading = true;
        int sd = 0;
        int hd = 0;
        // bit mask of the elements that were present in the input
        int seenMask = 0;
        while (reading) {
            // Elements may come in any order, and -1 means the structure has ended. A repeated key
            // overwrites the earlier value.
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDesc);
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                hd = beginStructure.decodeIntElement(serialDesc, 0);
                // Example: input holding only "hd" ends with seenMask 1 and sd still 0, while
                // input with both keys ends with 3.
                seenMask |= 1;
            } else if (decodeElementIndex != 1) {
                throw new UnknownFieldException(decodeElementIndex);
            } else {
                sd = beginStructure.decodeIntElement(serialDesc, 1);
                seenMask |= 2;
            }
        }
        // endStructure closes the decoder's structure before the DTO is built from the collected
        // values.
        beginStructure.endStructure(serialDesc);
        return new VodQualitiesDTO(seenMask, hd, sd, null);
    }

    @Override
    public final KSerializer[] childSerializers() {
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        return new KSerializer[]{intSerializer, intSerializer};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        VodQualitiesDTO value = (VodQualitiesDTO) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        // Output is framed by beginStructure and endStructure around write$Self, in that order.
        CompositeEncoder beginStructure = encoder.beginStructure(serialDesc);
        VodQualitiesDTO.write$Self(value, beginStructure, serialDesc);
        beginStructure.endStructure(serialDesc);
    }
}

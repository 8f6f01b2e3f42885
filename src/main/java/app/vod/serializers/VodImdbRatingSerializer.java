/*
 * Converts a VodImdbRatingDTO to and from a structure with two optional, nullable elements:
 * "rating" as a Double and "votes" as an Integer. The static block builds one shared descriptor,
 * and getDescriptor, deserialize and serialize all use it. Element indices 0 and 1 in the decoding
 * loop and in childSerializers must therefore follow the order in which the names are added there.
 * Decoding accepts elements in whatever order the decoder reports them and passes the collected
 * values and a presence mask to the DTO constructor. Encoding hands field output to the DTO's
 * write$Self.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodImdbRatingDTO;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class VodImdbRatingSerializer implements GeneratedSerializer {

    /**
     * Declared before the static block, so it is already set when the descriptor constructor
     * receives it as its owning serializer.
     */
    public static final VodImdbRatingSerializer INSTANCE = new VodImdbRatingSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = VodImdbRatingSerializer.descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(desc);
        boolean reading = true;
        // These stay null when an element is absent and also when it arrives as an explicit null,
        // because both elements are nullable.
        Object rating = null;
        Object votes = null;
        // bit n of mask is set once element n has been read
        int mask = 0;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(desc);
            // -1 is the library's signal that no elements remain; leaving the loop here leads
            // straight to endStructure.
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                // The value read so far is passed as the previous value, so a repeated "rating"
                // key is decoded again instead of being rejected.
                rating = beginStructure.decodeNullableSerializableElement(desc, 0, DoubleSerializer.INSTANCE, rating);
                mask |= 1;
            } else if (decodeElementIndex == 1) {
                votes = beginStructure.decodeNullableSerializableElement(desc, 1, IntSerializer.INSTANCE, votes);
                mask |= 2;
            } else {
                // An index other than 0 or 1 means the decoder reported an element this loop does
                // not handle, and decoding stops with this exception.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(desc);
        // Example: input with only "votes" gives mask 2, a null rating and the decoded votes.
        return new VodImdbRatingDTO(mask, (Double) rating, (Integer) votes, null);
    }

    @Override
    public KSerializer[] childSerializers() {
        // getNullable wraps each serializer so that null is a legal value for both elements; the
        // order matches indices 0 and 1.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)};
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        VodImdbRatingDTO value = (VodImdbRatingDTO) obj;
        PluginGeneratedSerialDescriptor desc = VodImdbRatingSerializer.descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(desc);
        VodImdbRatingDTO.write$Self(value, beginStructure, desc);
        beginStructure.endStructure(desc);
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodImdbRatingDTO", INSTANCE, 2);
        // The true flag marks the element as optional in the descriptor, so input may omit it.
        pluginGeneratedSerialDescriptor.addElement("rating", true);
        pluginGeneratedSerialDescriptor.addElement("votes", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}

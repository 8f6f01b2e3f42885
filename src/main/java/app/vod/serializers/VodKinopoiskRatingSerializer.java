/*
 * Converts a VodKinopoiskRatingDTO to and from a structure of three optional, nullable elements:
 * "id" as a String, "rating" as a Double and "votes" as an Integer. The static descriptor supplies
 * the names and indices 0 to 2. deserialize and childSerializers depend on that order, so
 * reordering the addElement calls changes which value lands in which field. Decoded values and a
 * presence mask go to the DTO constructor, and encoding is handed to the DTO's write$Self.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodKinopoiskRatingDTO;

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
import kotlinx.serialization.internal.StringSerializer;

public final class VodKinopoiskRatingSerializer implements GeneratedSerializer {

    public static final VodKinopoiskRatingSerializer INSTANCE = new VodKinopoiskRatingSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = VodKinopoiskRatingSerializer.descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(desc);
        // All three locals are Object because each is filled through the nullable serializable
        // path and cast when the DTO is built.
        Object id = null;
        boolean reading = true;
        Object rating = null;
        Object votes = null;
        // bit n of mask is set once element n has been read
        int mask = 0;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(desc);
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex != 0) {
                if (decodeElementIndex != 1) {
                    if (decodeElementIndex == 2) {
                        // "votes" sets bit 4, the third bit, matching index 2.
                        votes = beginStructure.decodeNullableSerializableElement(desc, 2, IntSerializer.INSTANCE, votes);
                        mask |= 4;
                    } else {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                } else {
                    // The previously read rating is passed in, so a repeated key is decoded again
                    // instead of failing.
                    rating = beginStructure.decodeNullableSerializableElement(desc, 1, DoubleSerializer.INSTANCE, rating);
                    mask |= 2;
                }
            } else {
                // Here "id" is a nullable String, unlike the int id used by VodItemSerializer.
                id = beginStructure.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, id);
                mask |= 1;
            }
        }
        beginStructure.endStructure(desc);
        // Example: input with "id" and "rating" but no "votes" gives mask 1 | 2 = 3 and a null
        // votes value.
        return new VodKinopoiskRatingDTO(mask, (String) id, (Double) rating, (Integer) votes, null);
    }

    @Override
    public KSerializer[] childSerializers() {
        // The array follows index order id, rating, votes, and every entry is wrapped with
        // getNullable, which matches the nullable decoding above.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)};
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        VodKinopoiskRatingDTO value = (VodKinopoiskRatingDTO) obj;
        PluginGeneratedSerialDescriptor desc = VodKinopoiskRatingSerializer.descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(desc);
        VodKinopoiskRatingDTO.write$Self(value, beginStructure, desc);
        beginStructure.endStructure(desc);
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodKinopoiskRatingDTO", INSTANCE, 3);
        // All three elements are marked optional, so an empty object decodes with mask 0 and every
        // field null.
        pluginGeneratedSerialDescriptor.addElement("id", true);
        pluginGeneratedSerialDescriptor.addElement("rating", true);
        pluginGeneratedSerialDescriptor.addElement("votes", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}

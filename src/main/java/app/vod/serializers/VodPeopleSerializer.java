/*
 * Converts a VodPeopleDTO to and from a structure with two optional elements: "director" as a
 * String and "actors" as a list of strings. The static descriptor fixes "director" at index 0 and
 * "actors" at index 1. deserialize and childSerializers follow that order. VodItemSerializer reads
 * this structure for its nullable "people" element. Decoding passes the values and a presence mask
 * to the DTO constructor, and encoding is handed to the DTO's write$Self.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodPeopleDTO;

import java.util.List;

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

import serialization.ListSerializer;

public final class VodPeopleSerializer implements GeneratedSerializer {

    public static final VodPeopleSerializer INSTANCE = new VodPeopleSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = VodPeopleSerializer.descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(desc);
        boolean reading = true;
        // director is a String because it is read directly, while actors is an Object because it
        // comes from the list serializer and is cast when the DTO is built.
        String director = null;
        Object actors = null;
        // bit n of mask is set once element n has been read
        int mask = 0;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(desc);
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                // "director" is decoded as a non-null String; when it is absent, the local stays
                // null.
                director = beginStructure.decodeStringElement(desc, 0);
                mask |= 1;
            } else if (decodeElementIndex == 1) {
                // A new ListSerializer of strings is built on each occurrence, and because it is
                // not wrapped as nullable, the list is read as a non-null value.
                actors = beginStructure.decodeSerializableElement(desc, 1, new ListSerializer(StringSerializer.INSTANCE, 0), actors);
                mask |= 2;
            } else {
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(desc);
        // Example: input with only "actors" gives mask 2, a null director and the decoded list.
        return new VodPeopleDTO(mask, director, (List) actors, null);
    }

    @Override
    public KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The array follows index order; the same StringSerializer is used for "director" and as
        // the element type of the "actors" list.
        return new KSerializer[]{stringSerializer, new ListSerializer(stringSerializer, 0)};
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        VodPeopleDTO value = (VodPeopleDTO) obj;
        PluginGeneratedSerialDescriptor desc = VodPeopleSerializer.descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(desc);
        VodPeopleDTO.write$Self(value, beginStructure, desc);
        beginStructure.endStructure(desc);
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodPeopleDTO", INSTANCE, 2);
        // Both elements are marked optional, so an empty object decodes with mask 0.
        pluginGeneratedSerialDescriptor.addElement("director", true);
        pluginGeneratedSerialDescriptor.addElement("actors", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}

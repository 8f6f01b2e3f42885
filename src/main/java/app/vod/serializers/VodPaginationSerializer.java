/*
 * Converts a VodPaginationDTO to and from a structure of four int elements, none optional: "page",
 * "per_page", "pages" and "total_items". The static descriptor sets their indices 0 to 3, and the
 * decoding branches and the childSerializers slots follow the same order. Decoding keeps each
 * value in a primitive local, records it in a bit mask and passes both to the DTO constructor.
 * Encoding opens the structure, lets the DTO's write$Self write the fields, and then closes it.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodPaginationDTO;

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

public final class VodPaginationSerializer implements GeneratedSerializer {

    public static final VodPaginationSerializer INSTANCE = new VodPaginationSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = VodPaginationSerializer.descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(desc);
        boolean reading = true;
        // bit n of mask is set once element n has been read
        int mask = 0;
        // All four counters start at 0, so an element that never appears reaches the constructor
        // as 0, with its bit clear in the mask.
        int page = 0;
        int perPage = 0;
        int pages = 0;
        int totalItems = 0;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(desc);
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                // Elements are handled in whatever order the decoder reports them, not in index
                // order.
                page = beginStructure.decodeIntElement(desc, 0);
                mask |= 1;
            } else if (decodeElementIndex == 1) {
                perPage = beginStructure.decodeIntElement(desc, 1);
                mask |= 2;
            } else if (decodeElementIndex == 2) {
                pages = beginStructure.decodeIntElement(desc, 2);
                mask |= 4;
            } else if (decodeElementIndex == 3) {
                // "total_items" sets bit 8.
                totalItems = beginStructure.decodeIntElement(desc, 3);
                mask |= 8;
            } else {
                // An index the descriptor does not define stops decoding with this exception
                // instead of being skipped.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(desc);
        // Example: input with only "page" and "per_page" gives mask 1 | 2 = 3, with pages and
        // totalItems left at 0.
        return new VodPaginationDTO(mask, page, perPage, pages, totalItems, null);
    }

    @Override
    public KSerializer[] childSerializers() {
        KSerializer[] serializers = new KSerializer[4];
        // One IntSerializer instance fills all four slots because every element is an int.
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        serializers[0] = intSerializer;
        serializers[1] = intSerializer;
        serializers[2] = intSerializer;
        serializers[3] = intSerializer;
        return serializers;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        VodPaginationDTO value = (VodPaginationDTO) obj;
        PluginGeneratedSerialDescriptor desc = VodPaginationSerializer.descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(desc);
        VodPaginationDTO.write$Self(value, beginStructure, desc);
        beginStructure.endStructure(desc);
    }

    static {
        // The count 4 must equal the number of addElement calls and the length of the
        // childSerializers array.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodPaginationDTO", INSTANCE, 4);
        // false on each element marks all four as not optional in the descriptor.
        pluginGeneratedSerialDescriptor.addElement("page", false);
        pluginGeneratedSerialDescriptor.addElement("per_page", false);
        pluginGeneratedSerialDescriptor.addElement("pages", false);
        pluginGeneratedSerialDescriptor.addElement("total_items", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}

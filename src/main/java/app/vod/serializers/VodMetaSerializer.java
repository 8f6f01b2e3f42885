/*
 * Converts a VodMetaDTO to and from a structure of four elements that are not optional: "source",
 * "generated_at" and "synced_at" as strings, and "total_items" as an int. The static descriptor
 * fixes those names at indices 0 to 3. The decoding branches and the childSerializers array rely
 * on the same positions. deserialize gathers the values with a presence mask and builds the DTO,
 * while serialize lets the DTO's write$Self emit the fields inside one structure.
 * VodItemResponseSerializer uses this serializer for its "meta" element.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodMetaDTO;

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
import kotlinx.serialization.internal.StringSerializer;

public final class VodMetaSerializer implements GeneratedSerializer {

    public static final VodMetaSerializer INSTANCE = new VodMetaSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = VodMetaSerializer.descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(desc);
        // bit n of mask is set once element n has been read
        int mask = 0;
        // totalItems starts at 0 and the string locals start at null; those are the values passed
        // on for any element that is never read.
        int totalItems = 0;
        String source = null;
        String generatedAt = null;
        String syncedAt = null;
        boolean reading = true;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(desc);
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                // The three text elements are decoded with decodeStringElement, so each is read as
                // a non-null String.
                source = beginStructure.decodeStringElement(desc, 0);
                mask |= 1;
            } else if (decodeElementIndex == 1) {
                generatedAt = beginStructure.decodeStringElement(desc, 1);
                mask |= 2;
            } else if (decodeElementIndex == 2) {
                syncedAt = beginStructure.decodeStringElement(desc, 2);
                mask |= 4;
            } else if (decodeElementIndex == 3) {
                // "total_items" is the only numeric element and sets the highest bit, 8.
                totalItems = beginStructure.decodeIntElement(desc, 3);
                mask |= 8;
            } else {
                // Any index above 3 or below -1 stops decoding with this exception.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(desc);
        // Example: when all four elements are read, the mask is 1 | 2 | 4 | 8 = 15; a missing
        // "synced_at" would leave it at 11.
        return new VodMetaDTO(mask, source, generatedAt, syncedAt, totalItems, null);
    }

    @Override
    public KSerializer[] childSerializers() {
        // The array is filled slot by slot in index order; no entry is wrapped with getNullable,
        // which matches the plain decode calls.
        KSerializer[] serializers = new KSerializer[4];
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[0] = stringSerializer;
        serializers[1] = stringSerializer;
        serializers[2] = stringSerializer;
        // Slot 3 holds the int serializer because "total_items" sits at index 3 in the descriptor.
        serializers[3] = IntSerializer.INSTANCE;
        return serializers;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        VodMetaDTO value = (VodMetaDTO) obj;
        PluginGeneratedSerialDescriptor desc = VodMetaSerializer.descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(desc);
        VodMetaDTO.write$Self(value, beginStructure, desc);
        beginStructure.endStructure(desc);
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodMetaDTO", INSTANCE, 4);
        // false on every element marks all four as not optional in the descriptor.
        pluginGeneratedSerialDescriptor.addElement("source", false);
        pluginGeneratedSerialDescriptor.addElement("generated_at", false);
        pluginGeneratedSerialDescriptor.addElement("synced_at", false);
        pluginGeneratedSerialDescriptor.addElement("total_items", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}

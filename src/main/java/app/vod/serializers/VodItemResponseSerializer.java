/*
 * Converts a VodItemResponse, a wrapper holding one VodMetaDTO and one VodItemDTO, to and from a
 * two-element structure. Nested decoding is handed to VodMetaSerializer and VodItemSerializer, so
 * the fields inside "meta" and "item" follow their rules. The static descriptor, the index
 * branches in deserialize and the childSerializers array must keep "meta" at 0 and "item" at 1.
 * Encoding opens the structure, lets the response's write$Self emit both elements, and then closes
 * it.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodItemDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodItemResponse;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodMetaDTO;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class VodItemResponseSerializer implements GeneratedSerializer {

    public static final VodItemResponseSerializer INSTANCE = new VodItemResponseSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = VodItemResponseSerializer.descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(desc);
        boolean reading = true;
        // Typed as Object because they hold whatever the nested serializers return; they are cast
        // only when the response is built.
        Object meta = null;
        Object item = null;
        // bit n of mask is set once element n has been read
        int mask = 0;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(desc);
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                // Uses the non-nullable serializer, so a "meta" value is decoded as a full
                // VodMetaDTO; the earlier value is passed along if the key repeats.
                meta = beginStructure.decodeSerializableElement(desc, 0, VodMetaSerializer.INSTANCE, meta);
                mask |= 1;
            } else if (decodeElementIndex == 1) {
                // The whole item object, with its 21 elements, is decoded by VodItemSerializer
                // inside this structure.
                item = beginStructure.decodeSerializableElement(desc, 1, VodItemSerializer.INSTANCE, item);
                mask |= 2;
            } else {
                // Indices other than 0 and 1 are rejected rather than skipped.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(desc);
        // When both elements are read the mask is 1 | 2 = 3; a missing element leaves its local
        // null and its bit clear.
        return new VodItemResponse(mask, (VodMetaDTO) meta, (VodItemDTO) item, null);
    }

    @Override
    public KSerializer[] childSerializers() {
        // Neither entry is wrapped with getNullable, which matches the descriptor marking both
        // elements as not optional.
        return new KSerializer[]{VodMetaSerializer.INSTANCE, VodItemSerializer.INSTANCE};
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        VodItemResponse value = (VodItemResponse) obj;
        PluginGeneratedSerialDescriptor desc = VodItemResponseSerializer.descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(desc);
        VodItemResponse.write$Self(value, beginStructure, desc);
        beginStructure.endStructure(desc);
    }

    static {
        // false marks both elements as not optional in the descriptor.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodItemResponse", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("meta", false);
        pluginGeneratedSerialDescriptor.addElement("item", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}

/*
 * Converts NewEpgResponse objects to and from a kotlinx.serialization encoder or decoder through
 * one shared instance and a static descriptor that names eight elements. deserialize takes the
 * elements in whatever order the decoder reports them. It hands program lists to ProgramSerializer
 * and now/next lists to NowNextItemSerializer, and records which elements arrived in a bit mask
 * passed to the NewEpgResponse constructor. serialize leaves the writing to
 * NewEpgResponse.write$Self between beginStructure and endStructure. The element order set up in
 * the static block is the index scheme that both the deserialize switch and childSerializers rely
 * on.
 */
package epg.serializers;

import androidx.leanback.widget.z_2;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.epg.NewEpgResponse;

import descriptors.SerialDescriptor;

import encoding.CompositeDecoder;
import encoding.CompositeEncoder;
import encoding.Decoder;
import encoding.Encoder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import serialization.KSerializer;

import serializers.StringSerializer;
import serializers.IntSerializer;
import serializers.ListSerializer;
import serializers.DtoSerializer;

public final class EpgResponseSerializer implements DtoSerializer {

    /**
     * Declared before the static block, so it already exists when the block passes it to the
     * descriptor.
     */
    public static final EpgResponseSerializer INSTANCE = new EpgResponseSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Element indices follow the addElement order, from channel_id at 0 to items at 7, and the
        // 8 here is that element count. Only channel_id is added with the optional flag false.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.epg.NewEpgResponse", INSTANCE, 8);
        pluginDescriptor.addElement("channel_id", false);
        pluginDescriptor.addElement("epg_id", true);
        pluginDescriptor.addElement("mode", true);
        pluginDescriptor.addElement("tz", true);
        pluginDescriptor.addElement("count", true);
        pluginDescriptor.addElement("generated_at", true);
        pluginDescriptor.addElement("epg_data", true);
        pluginDescriptor.addElement("items", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        String channelId = null;
        Object epgId = null;
        Object mode = null;
        Object tz = null;
        Object generatedAt = null;
        Object epgData = null;
        Object items = null;
        // bit mask of the fields that were read
        int seen = 0;
        boolean reading = true;
        // count is a primitive int, so it stays 0 rather than null when the element is absent.
        int count = 0;
        while (reading) {
            // Returns the descriptor index of the next element, or -1 once the structure has no
            // more. Elements may come in any order, so the loop assumes none.
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            switch (decodeElementIndex) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    channelId = beginStructure.decodeStringElement(serialDescriptor, 0);
                    seen |= 1;
                    break;
                case 1:
                    // The current local is passed in as the previous value for this element.
                    epgId = beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, epgId);
                    seen |= 2;
                    break;
                case 2:
                    mode = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, mode);
                    seen |= 4;
                    break;
                case 3:
                    tz = beginStructure.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, tz);
                    seen |= 8;
                    break;
                case 4:
                    count = beginStructure.decodeIntElement(serialDescriptor, 4);
                    seen |= 16;
                    break;
                case 5:
                    generatedAt = beginStructure.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, generatedAt);
                    seen |= 32;
                    break;
                case 6:
                    // Each entry of epg_data is decoded by ProgramSerializer, and the entries are
                    // collected into a list.
                    epgData = beginStructure.decodeSerializableElement(serialDescriptor, 6, new ListSerializer(ProgramSerializer.INSTANCE, 0), epgData);
                    seen |= 64;
                    break;
                case 7:
                    // Each entry of items is decoded by NowNextItemSerializer.
                    items = beginStructure.decodeNullableSerializableElement(serialDescriptor, 7, new ListSerializer(NowNextItemSerializer.INSTANCE, 0), items);
                    seen |= 128;
                    break;
                default:
                    // Any index other than -1 through 7 is an element this descriptor does not
                    // define, so decoding stops.
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        // Must follow the loop so that the decoder can close the structure it opened.
        beginStructure.endStructure(serialDescriptor);
        // The mask tells the constructor which elements arrived. For example, reading only
        // channel_id, tz and items gives 1 | 8 | 128 = 137. Untyped locals are cast here. An
        // absent element stays null, or 0 for count.
        return new NewEpgResponse(seen, channelId, (String) epgId, (String) mode, (String) tz, count, (String) generatedAt, (List) epgData, (List) items, null);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        ListSerializer listSerializer = new ListSerializer(ProgramSerializer.INSTANCE, 0);
        // Positions must match the descriptor indices: a string for channel_id at 0, an int for
        // count at 4 and the program list at 6. The other five entries go through z_2.m.
        return new KSerializer[]{stringSerializer, z_2.m(stringSerializer), z_2.m(stringSerializer), z_2.m(stringSerializer), IntSerializer.INSTANCE, z_2.m(stringSerializer), listSerializer, z_2.m(new ListSerializer(NowNextItemSerializer.INSTANCE, 0))};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter((NewEpgResponse) value, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // Writing the elements is left to write$Self on the value, which gets the open composite
        // encoder and this descriptor.
        NewEpgResponse.write$Self((NewEpgResponse) value, (CompositeEncoder) beginStructure, serialDescriptor);
        beginStructure.endStructure(serialDescriptor);
    }
}

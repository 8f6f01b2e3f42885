/*
 * Reads and writes NewEpgProgramDTO values through kotlinx.serialization using a five-element
 * descriptor. The elements are name and descr strings, time and time_to longs, and an icon string.
 * deserialize pulls element indices from the decoder until it gets -1. It stores each value in a
 * local, marks it in a bit mask, and builds the DTO from the mask and the locals. serialize wraps
 * the DTO's own write$Self in beginStructure and endStructure. EpgResponseSerializer uses this
 * serializer for every entry of its epg_data list.
 */
package epg.serializers;

import androidx.leanback.widget.z_2;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.epg.NewEpgProgramDTO;

import descriptors.SerialDescriptor;

import encoding.CompositeDecoder;
import encoding.CompositeEncoder;
import encoding.Decoder;
import encoding.Encoder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import serialization.KSerializer;

import serializers.StringSerializer;
import serializers.LongSerializer;
import serializers.DtoSerializer;

public final class ProgramSerializer implements DtoSerializer {

    public static final ProgramSerializer INSTANCE = new ProgramSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Indices are name 0, descr 1, time 2, time_to 3 and icon 4. Only icon is added as
        // optional.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.epg.NewEpgProgramDTO", INSTANCE, 5);
        pluginDescriptor.addElement("name", false);
        pluginDescriptor.addElement("descr", false);
        pluginDescriptor.addElement("time", false);
        pluginDescriptor.addElement("time_to", false);
        pluginDescriptor.addElement("icon", true);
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
        String name = null;
        String descr = null;
        // bit mask of the fields that were read
        int seen = 0;
        Object icon = null;
        // time and timeTo are primitive longs that start at 0. An absent element and a real 0 look
        // the same by value, and only the mask tells them apart.
        long time = 0;
        long timeTo = 0;
        boolean reading = true;
        while (reading) {
            // -1 ends the loop. Other values are descriptor indices and may arrive in any order.
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex == 0) {
                    name = beginStructure.decodeStringElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (decodeElementIndex == 1) {
                    descr = beginStructure.decodeStringElement(serialDescriptor, 1);
                    seen |= 2;
                } else if (decodeElementIndex == 2) {
                    time = beginStructure.decodeLongElement(serialDescriptor, 2);
                    seen |= 4;
                } else if (decodeElementIndex == 3) {
                    timeTo = beginStructure.decodeLongElement(serialDescriptor, 3);
                    seen |= 8;
                } else if (decodeElementIndex == 4) {
                    // icon is read with decodeNullableSerializableElement, the only element here
                    // not read by a direct string or long call.
                    icon = beginStructure.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, icon);
                    seen |= 16;
                } else {
                    // Any index above 4 is outside this descriptor and aborts decoding.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            } else {
                reading = false;
            }
        }
        // Closes the structure that beginStructure opened above.
        beginStructure.endStructure(serialDescriptor);
        // Reading every element except icon gives seen = 1 | 2 | 4 | 8 = 15, and with icon it is
        // 31. icon is cast from Object because it was decoded through a serializer.
        return new NewEpgProgramDTO(seen, name, descr, time, timeTo, (String) icon, null);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Order must match the descriptor: two strings, two longs, then icon through z_2.m.
        return new KSerializer[]{stringSerializer, stringSerializer, LongSerializer.INSTANCE, LongSerializer.INSTANCE, z_2.m(stringSerializer)};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter((NewEpgProgramDTO) value, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // The DTO's write$Self writes the elements into the open composite encoder.
        NewEpgProgramDTO.write$Self((NewEpgProgramDTO) value, (CompositeEncoder) beginStructure, serialDescriptor);
        beginStructure.endStructure(serialDescriptor);
    }
}

/*
 * Reads and writes NewEpgTimeDTO values, the nested start and end objects of a now/next item. Its
 * descriptor has three elements: utc and local strings and a ts long. deserialize loops over the
 * element indices reported by the decoder until it gets -1. It fills a local for each one, sets a
 * bit per element, and passes the mask and values to the DTO constructor. serialize relies on the
 * DTO's write$Self between beginStructure and endStructure.
 */
package epg.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.epg.NewEpgTimeDTO;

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

public final class TimeSerializer implements DtoSerializer {

    public static final TimeSerializer INSTANCE = new TimeSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Three elements, utc at 0, local at 1 and ts at 2, all added with the optional flag
        // false.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.epg.NewEpgTimeDTO", INSTANCE, 3);
        pluginDescriptor.addElement("utc", false);
        pluginDescriptor.addElement("local", false);
        pluginDescriptor.addElement("ts", false);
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
        boolean reading = true;
        String utc = null;
        String local = null;
        // bit mask of the fields that were read
        int seen = 0;
        // ts is a primitive long that starts at 0. If the element never arrives, 0 reaches the
        // constructor with bit 4 clear.
        long ts = 0;
        while (reading) {
            // Returns -1 when the structure is exhausted; otherwise it returns an index from 0 to
            // 2 in input order.
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex == 0) {
                    utc = beginStructure.decodeStringElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (decodeElementIndex == 1) {
                    local = beginStructure.decodeStringElement(serialDescriptor, 1);
                    seen |= 2;
                } else if (decodeElementIndex == 2) {
                    ts = beginStructure.decodeLongElement(serialDescriptor, 2);
                    seen |= 4;
                } else {
                    // Any index above 2 is not defined by this descriptor and stops decoding.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            } else {
                reading = false;
            }
        }
        // Closes the structure after the loop ends.
        beginStructure.endStructure(serialDescriptor);
        // With all three elements present, seen is 1 | 2 | 4 = 7. Without local it would be 5, and
        // local would stay null.
        return new NewEpgTimeDTO(seen, utc, local, ts, null);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Order matches the descriptor: two string serializers for utc and local, then the long
        // serializer for ts.
        return new KSerializer[]{stringSerializer, stringSerializer, LongSerializer.INSTANCE};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter((NewEpgTimeDTO) value, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // write$Self writes the DTO's elements into the open composite encoder, using this
        // descriptor for the indices.
        NewEpgTimeDTO.write$Self((NewEpgTimeDTO) value, (CompositeEncoder) beginStructure, serialDescriptor);
        beginStructure.endStructure(serialDescriptor);
    }
}

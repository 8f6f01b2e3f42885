/*
 * Reads and writes NewEpgNowNextItemDTO values through kotlinx.serialization with a four-element
 * descriptor. slot and title are strings, while start and end are nested NewEpgTimeDTO objects
 * handled by TimeSerializer. deserialize loops over the element indices the decoder reports until
 * it gets -1. It fills one local per element, sets a matching bit, then builds the DTO with that
 * mask. serialize hands off to the DTO's write$Self inside a begin/end structure pair.
 */
package epg.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.epg.NewEpgNowNextItemDTO;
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
import serializers.DtoSerializer;

public final class NowNextItemSerializer implements DtoSerializer {

    public static final NowNextItemSerializer INSTANCE = new NowNextItemSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // All four elements are added with the optional flag false, at indices slot 0, title 1,
        // start 2 and end 3.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.epg.NewEpgNowNextItemDTO", INSTANCE, 4);
        pluginDescriptor.addElement("slot", false);
        pluginDescriptor.addElement("title", false);
        pluginDescriptor.addElement("start", false);
        pluginDescriptor.addElement("end", false);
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
        String slot = null;
        // bit mask of the fields that were read
        int seen = 0;
        Object title = null;
        Object start = null;
        Object end = null;
        boolean reading = true;
        while (reading) {
            // -1 ends the loop. Any other value is a descriptor index, in whatever order the input
            // holds the elements.
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex == 0) {
                    slot = beginStructure.decodeStringElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (decodeElementIndex == 1) {
                    title = beginStructure.decodeStringElement(serialDescriptor, 1);
                    seen |= 2;
                } else if (decodeElementIndex == 2) {
                    // start is decoded as a whole NewEpgTimeDTO by TimeSerializer, with the
                    // current local passed as the previous value. end below works the same way.
                    start = beginStructure.decodeSerializableElement(serialDescriptor, 2, TimeSerializer.INSTANCE, start);
                    seen |= 4;
                } else if (decodeElementIndex == 3) {
                    end = beginStructure.decodeSerializableElement(serialDescriptor, 3, TimeSerializer.INSTANCE, end);
                    seen |= 8;
                } else {
                    // Indices above 3 are not in this descriptor, so decoding aborts.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            } else {
                reading = false;
            }
        }
        // Closes the structure opened by beginStructure once every element has been read.
        beginStructure.endStructure(serialDescriptor);
        // A complete item sets all four bits, giving seen = 15. A missing element leaves its local
        // null and its bit clear, for example 1 | 2 | 4 = 7 without end.
        return new NewEpgNowNextItemDTO(seen, slot, (String) title, (NewEpgTimeDTO) start, (NewEpgTimeDTO) end, null);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        TimeSerializer timeSerializer = TimeSerializer.INSTANCE;
        // Order mirrors the descriptor indices: two string serializers, then two TimeSerializer
        // entries.
        return new KSerializer[]{stringSerializer, stringSerializer, timeSerializer, timeSerializer};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter((NewEpgNowNextItemDTO) value, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // Element writing is left to write$Self, which receives the open composite encoder and
        // this descriptor.
        NewEpgNowNextItemDTO.write$Self((NewEpgNowNextItemDTO) value, (CompositeEncoder) beginStructure, serialDescriptor);
        beginStructure.endStructure(serialDescriptor);
    }
}

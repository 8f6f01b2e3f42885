/*
 * kotlinx.serialization serializer for a response with one required element, data. serialize opens
 * a structure and lets the response's write$Self write the field; deserialize reads elements until
 * the decoder reports the end, records in a bitmask which ones appeared, and builds the response
 * from that mask and the decoded data.
 */
package alterex;

import app.alterex.seasonepisode.AlterexShowDetailsDTOSerializer;
import com.ixvoro.iptv.framework.domain.model.dto.alterex.GetAlterexShowDetailsResponse;
import com.ixvoro.iptv.framework.domain.model.dto.alterex.details.AlterexShowDetailsDTO;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class GetAlterexShowDetailsResponseSerializer implements GeneratedSerializer {
    /**
     * INSTANCE is declared before descriptor because static initialisers run in text order and the
     * descriptor block passes INSTANCE in; reversed, it would receive null.
     */
    public static final GetAlterexShowDetailsResponseSerializer INSTANCE = new GetAlterexShowDetailsResponseSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.alterex.GetAlterexShowDetailsResponse", INSTANCE, 1);
        // The second argument marks data as not optional.
        pluginGeneratedSerialDescriptor.addElement("data", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        GetAlterexShowDetailsResponse response = (GetAlterexShowDetailsResponse) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(response, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        GetAlterexShowDetailsResponse.write$Self(response, beginStructure, serialDescriptor);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        KSerializer<?>[] arr = new KSerializer[1];
        // Index 0 here must line up with element index 0 in the descriptor.
        arr[0] = AlterexShowDetailsDTOSerializer.instance;
        return arr;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        boolean reading = true;
        int seen = 0;
        Object data = null;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            // -1 is CompositeDecoder.DECODE_DONE, meaning no elements remain.
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex != 0) {
                // Any index other than 0 lies outside this one-element descriptor and aborts
                // decoding.
                throw new UnknownFieldException(decodeElementIndex);
            } else {
                // The previous value is passed back so a repeated data key is handled by the
                // element serializer; bit 0 of seen records that data arrived.
                data = beginStructure.decodeSerializableElement(serialDescriptor, 0, AlterexShowDetailsDTOSerializer.instance, data);
                seen |= 1;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // If data never appeared, seen stays 0 and data stays null, and both reach the response
        // constructor as they are.
        return new GetAlterexShowDetailsResponse(seen, (AlterexShowDetailsDTO) data, null);
    }
}

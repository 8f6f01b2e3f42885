/*
 * Encodes and decodes LokiPushRequest as a structure with one element, "streams", whose items go
 * through LokiStreamSerializer inside a list serializer. The static block creates the single
 * INSTANCE and its descriptor together, because the descriptor refers back to the serializer.
 * Decoding reads elements until the decoder reports the end, records in a bit mask which ones were
 * seen, and leaves it to the request constructor to reject a missing "streams".
 */
package app.logging.loki;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class LokiPushRequestSerializer implements GeneratedSerializer {

    public static final LokiPushRequestSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        LokiPushRequestSerializer lokiPushRequestSerializer = new LokiPushRequestSerializer();
        INSTANCE = lokiPushRequestSerializer;
        // The descriptor declares one element, and its serial name is fixed here rather than taken
        // from this class.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.util.logging.LokiPushRequest", lokiPushRequestSerializer, 1);
        // false marks the element as required, so decoding without it fails.
        serialDescriptor.addElement("streams", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(desc);
        Object objDecodeSerializableElement = null;
        int elementIndex;
        // bit 0 is set once "streams" has been read
        int seenMask = 0;
        boolean reading = true;
        while (reading) {
            // -1 is the decoder's end-of-structure signal, CompositeDecoder.DECODE_DONE.
            elementIndex = compositeDecoderBeginStructure.decodeElementIndex(desc);
            if (elementIndex != -1) {
                if (elementIndex != 0) {
                    // Any index other than 0 is an element this descriptor does not declare.
                    throw new UnknownFieldException(elementIndex);
                }
                // The value held so far is handed back to the decoder, so a repeated "streams"
                // element replaces it with whatever the decoder returns.
                objDecodeSerializableElement = compositeDecoderBeginStructure.decodeSerializableElement(desc, 0, new ArrayListSerializer(LokiStreamSerializer.INSTANCE), objDecodeSerializableElement);
                seenMask = 1;
            } else {
                reading = false;
            }
        }
        // endStructure must follow the read loop so the decoder can finish the object.
        compositeDecoderBeginStructure.endStructure(desc);
        // The constructor, not this method, checks the mask: input with no elements ends with mask
        // 0 and throws a missing-field exception.
        return new LokiPushRequest(seenMask, (List) objDecodeSerializableElement);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One child serializer per element, in descriptor order.
        return new KSerializer[]{new ArrayListSerializer(LokiStreamSerializer.INSTANCE)};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        LokiPushRequest lokiPushRequest = (LokiPushRequest) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(lokiPushRequest, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(desc);
        // streams is always written, at index 0.
        compositeEncoderBeginStructure.encodeSerializableElement(desc, 0, new ArrayListSerializer(LokiStreamSerializer.INSTANCE), lokiPushRequest.streams);
        compositeEncoderBeginStructure.endStructure(desc);
    }
}

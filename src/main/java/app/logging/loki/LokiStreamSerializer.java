/*
 * Encodes and decodes LokiStream as a two-element structure: "stream" at index 0 as a map of
 * strings to strings, and "values" at index 1 as a list of string lists. INSTANCE and its
 * descriptor are built together in the static block, and LokiPushRequestSerializer reuses INSTANCE
 * for each list item. Decoding accepts the elements in whatever order the decoder reports them,
 * records them in a two-bit mask, and leaves the missing-field check to the LokiStream
 * constructor.
 */
package app.logging.loki;

import java.util.List;
import java.util.Map;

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
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class LokiStreamSerializer implements GeneratedSerializer {

    public static final LokiStreamSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        LokiStreamSerializer lokiStreamSerializer = new LokiStreamSerializer();
        INSTANCE = lokiStreamSerializer;
        // The count 2 must match the addElement calls below and the indexes used in serialize and
        // deserialize.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.util.logging.LokiStream", lokiStreamSerializer, 2);
        // Declared first, so its index is 0; "values" becomes index 1.
        serialDescriptor.addElement("stream", false);
        serialDescriptor.addElement("values", false);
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
        Object objDecodeSerializableElement2 = null;
        int elementIndex;
        // bit 0: "stream" read, bit 1: "values" read
        int seenMask = 0;
        boolean reading = true;
        while (reading) {
            elementIndex = compositeDecoderBeginStructure.decodeElementIndex(desc);
            if (elementIndex != -1) {
                // Index 0 goes to the else branch below and 1 reads values; any other index is
                // undeclared.
                if (elementIndex != 0) {
                    if (elementIndex != 1) {
                        throw new UnknownFieldException(elementIndex);
                    }
                    objDecodeSerializableElement2 = compositeDecoderBeginStructure.decodeSerializableElement(desc, 1, new ArrayListSerializer(new ArrayListSerializer(StringSerializer.INSTANCE)), objDecodeSerializableElement2);
                    // OR keeps bit 0 if stream was read earlier: stream then values gives 1 | 2 =
                    // 3.
                    seenMask |= 2;
                } else {
                    StringSerializer stringSerializer = StringSerializer.INSTANCE;
                    // The linked-hash map keeps labels in the order they were read.
                    objDecodeSerializableElement = compositeDecoderBeginStructure.decodeSerializableElement(desc, 0, new LinkedHashMapSerializer(stringSerializer, stringSerializer), objDecodeSerializableElement);
                    seenMask |= 1;
                }
            } else {
                reading = false;
            }
        }
        compositeDecoderBeginStructure.endStructure(desc);
        // A missing element stays null here, and the constructor throws before it is stored.
        return new LokiStream(seenMask, (Map) objDecodeSerializableElement, (List) objDecodeSerializableElement2);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The order matches the descriptor: the map serializer for index 0, the nested list
        // serializer for index 1.
        return new KSerializer[]{new LinkedHashMapSerializer(stringSerializer, stringSerializer), new ArrayListSerializer(new ArrayListSerializer(stringSerializer))};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        LokiStream lokiStream = (LokiStream) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(lokiStream, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(desc);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        CompositeEncoder elementEncoder = compositeEncoderBeginStructure;
        // Elements are written in index order, stream then values, whatever order they were read
        // in.
        elementEncoder.encodeSerializableElement(desc, 0, new LinkedHashMapSerializer(stringSerializer, stringSerializer), lokiStream.stream);
        elementEncoder.encodeSerializableElement(desc, 1, new ArrayListSerializer(new ArrayListSerializer(stringSerializer)), lokiStream.values);
        compositeEncoderBeginStructure.endStructure(desc);
    }
}

/*
 * Reads and writes StartSeriesArtworkDTO, which has two elements, image_1x and image_2x.
 * deserialize loops over the element indices from the decoder, stores each value, and sets its bit
 * in a mask, then builds the DTO with that mask. serialize wraps StartSeriesArtworkDTO.write$Self
 * in one structure on the same descriptor.
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartSeriesArtworkDTO;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.jvm.internal.Intrinsics;

public final class StartSeriesArtworkDTOSerializer implements GeneratedSerializer<StartSeriesArtworkDTO> {
    public static final StartSeriesArtworkDTOSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        StartSeriesArtworkDTOSerializer instance = new StartSeriesArtworkDTOSerializer();
        INSTANCE = instance;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartSeriesArtworkDTO", instance, 2);
        // Both elements are marked optional. image_1x is index 0 and image_2x is index 1, matching
        // childSerializers and deserialize.
        serialDescriptor.addElement("image_1x", true);
        serialDescriptor.addElement("image_2x", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // image_1x uses StringSerializer directly and is read as non-null, while image_2x goes
        // through z_2.m and is read as nullable.
        return new KSerializer[]{StringSerializer.INSTANCE, androidx.leanback.widget.z_2.m(StringSerializer.INSTANCE)};
    }

    @Override
    public final StartSeriesArtworkDTO deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(desc);
        String image1x = null;
        boolean running = true;
        String image2x = null;
        // one bit per element that was present in the input
        int seenMask = 0;
        while (running) {
            int decodeElementIndex = compositeDecoder.decodeElementIndex(desc);
            if (decodeElementIndex == -1) {
                running = false;
            } else if (decodeElementIndex == 0) {
                // Although it is read as non-null, image1x is still null after the loop when the
                // key is absent, and bit 0 then stays clear.
                image1x = compositeDecoder.decodeStringElement(desc, 0);
                seenMask |= 1;
            } else if (decodeElementIndex == 1) {
                // The earlier image2x is passed as the previous value, and an explicit null in the
                // input still sets bit 1.
                image2x = compositeDecoder.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, image2x);
                seenMask |= 2;
            } else {
                // Any index other than -1, 0 or 1 throws, leaving endStructure uncalled.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        compositeDecoder.endStructure(desc);
        // Example: input with only image_2x, set to null, gives seenMask 2 and leaves both strings
        // null.
        StartSeriesArtworkDTO startSeriesArtworkDTO = new StartSeriesArtworkDTO(seenMask, image1x, (String) image2x, null);
        return startSeriesArtworkDTO;
    }

    @Override
    public final void serialize(Encoder encoder, StartSeriesArtworkDTO value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        // write$Self must run between beginStructure and endStructure on this same descriptor so
        // the two fields land inside the structure.
        CompositeEncoder output = encoder.beginStructure(desc);
        StartSeriesArtworkDTO.write$Self(value, output, desc);
        output.endStructure(desc);
    }
}

/*
 * Reads and writes StartMovieDetailsResponse, a three-element structure made of success, movie and
 * error, through kotlinx.serialization. Decoding walks element indices until the decoder reports
 * -1 and sets one mask bit per element seen. The nested movie is passed to
 * StartMovieDTOSerializer. Encoding hands field output to StartMovieDetailsResponse.write$Self.
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieDetailsResponse;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.jvm.internal.Intrinsics;

public final class StartMovieDetailsResponseSerializer implements GeneratedSerializer<StartMovieDetailsResponse> {
    public static final StartMovieDetailsResponseSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        StartMovieDetailsResponseSerializer instance = new StartMovieDetailsResponseSerializer();
        INSTANCE = instance;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieDetailsResponse", instance, 3);
        // All three elements are flagged optional, so any of them may be missing. The index order
        // here must match the if chain in deserialize and the array in childSerializers.
        serialDescriptor.addElement("success", true);
        serialDescriptor.addElement("movie", true);
        serialDescriptor.addElement("error", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // Index 1 reuses the shared StartMovieDTOSerializer.INSTANCE. Indices 1 and 2 go through
        // z_2.m, and these are the two decoded as nullable.
        return new KSerializer[]{BooleanSerializer.INSTANCE, androidx.leanback.widget.z_2.m(StartMovieDTOSerializer.INSTANCE), androidx.leanback.widget.z_2.m(StringSerializer.INSTANCE)};
    }

    @Override
    public final StartMovieDetailsResponse deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        boolean running = true;
        CompositeDecoder compositeDecoder = decoder.beginStructure(desc);
        // If success is absent from the input, it stays false and bit 0 of seenMask stays clear.
        boolean success = false;
        // one bit per element that was present in the input
        int seenMask = 0;
        StartMovieDTO movie = null;
        String error = null;
        while (running) {
            int decodeElementIndex = compositeDecoder.decodeElementIndex(desc);
            if (decodeElementIndex == -1) {
                running = false;
            } else if (decodeElementIndex == 0) {
                success = compositeDecoder.decodeBooleanElement(desc, 0);
                seenMask |= 1;
            } else if (decodeElementIndex == 1) {
                // A null movie in the input is stored as null. Otherwise the nested object is
                // decoded by StartMovieDTOSerializer, whose descriptor marks id as its one
                // non-optional element.
                movie = compositeDecoder.decodeNullableSerializableElement(desc, 1, StartMovieDTOSerializer.INSTANCE, movie);
                seenMask |= 2;
            } else if (decodeElementIndex == 2) {
                error = compositeDecoder.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, error);
                seenMask |= 4;
            } else {
                // Any index other than -1, 0, 1 or 2 throws here, which aborts decoding before
                // endStructure is called.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        compositeDecoder.endStructure(desc);
        // Example: input containing only success set to true yields seenMask 1, with movie and
        // error both null.
        StartMovieDetailsResponse startMovieDetailsResponse = new StartMovieDetailsResponse(seenMask, success, (StartMovieDTO) movie, (String) error, null);
        return startMovieDetailsResponse;
    }

    @Override
    public final void serialize(Encoder encoder, StartMovieDetailsResponse value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        // write$Self writes the fields inside this structure, so beginStructure, write$Self and
        // endStructure must run in this order on one descriptor.
        CompositeEncoder output = encoder.beginStructure(desc);
        StartMovieDetailsResponse.write$Self(value, output, desc);
        output.endStructure(desc);
    }
}

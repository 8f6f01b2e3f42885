/*
 * Converts StartMovieResponse to and from kotlinx.serialization formats. The response carries a
 * success flag, category and movie lists, the integers total, page and limit, and an error. Seven
 * descriptor elements fix the indices shared by childSerializers and the switch in deserialize.
 * Decoding collects values into locals, marks each present element in a bit mask, and builds the
 * response at the end. Categories and movies are decoded through StartCategoryDTOSerializer and
 * StartMovieDTOSerializer, each handed to xc.d_2. Encoding delegates to
 * StartMovieResponse.write$Self.
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieResponse;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.jvm.internal.Intrinsics;

public final class StartMovieResponseSerializer implements GeneratedSerializer<StartMovieResponse> {
    public static final StartMovieResponseSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        StartMovieResponseSerializer instance = new StartMovieResponseSerializer();
        INSTANCE = instance;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieResponse", instance, 7);
        // Every element is optional. The index order, from success at 0 to error at 6, is what the
        // switch and childSerializers depend on.
        serialDescriptor.addElement("success", true);
        serialDescriptor.addElement("categories", true);
        serialDescriptor.addElement("total", true);
        serialDescriptor.addElement("page", true);
        serialDescriptor.addElement("limit", true);
        serialDescriptor.addElement("movies", true);
        serialDescriptor.addElement("error", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // error, at index 6, is the only element that goes through z_2.m, and it is the only one
        // read as nullable. The three integers use IntSerializer and are read with
        // decodeIntElement.
        return new KSerializer[]{BooleanSerializer.INSTANCE, new xc.d_2(StartCategoryDTOSerializer.INSTANCE, 0), IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, new xc.d_2(StartMovieDTOSerializer.INSTANCE, 0), androidx.leanback.widget.z_2.m(StringSerializer.INSTANCE)};
    }

    @Override
    public final StartMovieResponse deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        boolean running = true;
        CompositeDecoder compositeDecoder = decoder.beginStructure(desc);
        Object categories = null;
        // one bit per element that was present in the input
        int seenMask = 0;
        Object movies = null;
        // The integers default to 0 when absent, so a missing total and a total of 0 differ only
        // in bit 2 of seenMask.
        int total = 0;
        int page = 0;
        int limit = 0;
        boolean success = false;
        String error = null;
        while (running) {
            int decodeElementIndex = compositeDecoder.decodeElementIndex(desc);
            switch (decodeElementIndex) {
                case -1:
                    running = false;
                    break;
                case 0:
                    success = compositeDecoder.decodeBooleanElement(desc, 0);
                    seenMask |= 1;
                    break;
                case 1:
                    // The categories decoded so far are passed as the previous value, so a
                    // repeated key reaches the decoder together with what was already read.
                    categories = compositeDecoder.decodeSerializableElement(desc, 1, new xc.d_2(StartCategoryDTOSerializer.INSTANCE, 0), categories);
                    seenMask |= 2;
                    break;
                case 2:
                    // decodeIntElement returns a plain int, and this code applies no range check
                    // to total, page or limit.
                    total = compositeDecoder.decodeIntElement(desc, 2);
                    seenMask |= 4;
                    break;
                case 3:
                    page = compositeDecoder.decodeIntElement(desc, 3);
                    seenMask |= 8;
                    break;
                case 4:
                    limit = compositeDecoder.decodeIntElement(desc, 4);
                    seenMask |= 16;
                    break;
                case 5:
                    movies = compositeDecoder.decodeSerializableElement(desc, 5, new xc.d_2(StartMovieDTOSerializer.INSTANCE, 0), movies);
                    seenMask |= 32;
                    break;
                case 6:
                    // An explicit null for error stores null but still marks bit 6.
                    error = compositeDecoder.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, error);
                    seenMask |= 64;
                    break;
                default:
                    // Any index outside -1 to 6 throws UnknownFieldException, and endStructure is
                    // then never reached.
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        compositeDecoder.endStructure(desc);
        // Example: input with success true and page 2 only gives seenMask 1 | 8 = 9. categories
        // and movies stay null, and total and limit stay 0.
        StartMovieResponse startMovieResponse = new StartMovieResponse(seenMask, success, (List) categories, total, page, limit, (List) movies, (String) error, null);
        return startMovieResponse;
    }

    @Override
    public final void serialize(Encoder encoder, StartMovieResponse value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        // write$Self writes the seven fields between beginStructure and endStructure on the same
        // descriptor, so that order must be kept.
        CompositeEncoder output = encoder.beginStructure(desc);
        StartMovieResponse.write$Self(value, output, desc);
        output.endStructure(desc);
    }
}

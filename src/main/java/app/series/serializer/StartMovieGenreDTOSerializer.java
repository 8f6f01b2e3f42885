/*
 * Decodes and encodes a single StartMovieGenreDTO with the elements url, slug and title.
 * StartMovieDTOSerializer uses it for each genre entry. deserialize reads elements in any order
 * into locals, tracks which ones arrived in a bit mask, and builds the DTO from them. serialize
 * delegates field output to StartMovieGenreDTO.write$Self.
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieGenreDTO;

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

public final class StartMovieGenreDTOSerializer implements GeneratedSerializer<StartMovieGenreDTO> {
    public static final StartMovieGenreDTOSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        StartMovieGenreDTOSerializer instance = new StartMovieGenreDTOSerializer();
        INSTANCE = instance;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieGenreDTO", instance, 3);
        // All three elements are marked optional. The indices (0 url, 1 slug, 2 title) must line
        // up with childSerializers and with the if chain in deserialize.
        serialDescriptor.addElement("url", true);
        serialDescriptor.addElement("slug", true);
        serialDescriptor.addElement("title", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // Only title, at index 2, skips z_2.m. This matches deserialize, which reads title with
        // decodeStringElement and reads url and slug as nullable.
        return new KSerializer[]{androidx.leanback.widget.z_2.m(StringSerializer.INSTANCE), androidx.leanback.widget.z_2.m(StringSerializer.INSTANCE), StringSerializer.INSTANCE};
    }

    @Override
    public final StartMovieGenreDTO deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        boolean running = true;
        CompositeDecoder compositeDecoder = decoder.beginStructure(desc);
        String slug = null;
        String title = null;
        // one bit per element that was present in the input
        int seenMask = 0;
        String url = null;
        while (running) {
            int decodeElementIndex = compositeDecoder.decodeElementIndex(desc);
            if (decodeElementIndex == -1) {
                running = false;
            } else if (decodeElementIndex == 0) {
                // The url read so far is passed as the previous value, and an explicit null still
                // sets bit 0.
                url = compositeDecoder.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, url);
                seenMask |= 1;
            } else if (decodeElementIndex == 1) {
                slug = compositeDecoder.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, slug);
                seenMask |= 2;
            } else if (decodeElementIndex == 2) {
                // This branch never sets title to null. If the key is absent, title stays null and
                // bit 2 stays clear.
                title = compositeDecoder.decodeStringElement(desc, 2);
                seenMask |= 4;
            } else {
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        compositeDecoder.endStructure(desc);
        // Example: input containing only a title gives seenMask 4, with url and slug both null.
        StartMovieGenreDTO startMovieGenreDTO = new StartMovieGenreDTO(seenMask, (String) url, (String) slug, title, null);
        return startMovieGenreDTO;
    }

    @Override
    public final void serialize(Encoder encoder, StartMovieGenreDTO value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        // Field output happens in write$Self between the paired structure calls, which must share
        // this descriptor.
        CompositeEncoder output = encoder.beginStructure(desc);
        StartMovieGenreDTO.write$Self(value, output, desc);
        output.endStructure(desc);
    }
}

/*
 * Reads and writes StartSeasonDTO, whose five elements are id, number, title, an episodes list and
 * an episode count. The static block fixes element order once. deserialize accepts the elements in
 * any order, decodes episodes through StartEpisodeDTOSerializer handed to xc.d_2, and records each
 * present element in a bit mask. That mask goes to the constructor with the values. serialize
 * delegates field output to StartSeasonDTO.write$Self inside a single structure.
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartSeasonDTO;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.jvm.internal.Intrinsics;

public final class StartSeasonDTOSerializer implements GeneratedSerializer<StartSeasonDTO> {
    public static final StartSeasonDTOSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        StartSeasonDTOSerializer instance = new StartSeasonDTOSerializer();
        INSTANCE = instance;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartSeasonDTO", instance, 5);
        serialDescriptor.addElement("id", true);
        // number is the only element whose isOptional flag is false. Every other element may be
        // absent from the input.
        serialDescriptor.addElement("number", false);
        serialDescriptor.addElement("title", true);
        serialDescriptor.addElement("episodes", true);
        serialDescriptor.addElement("episodes_count", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // Indices 0, 2 and 4 go through z_2.m and are the ones read as nullable. number uses
        // IntSerializer directly, and episodes at index 3 goes through xc.d_2.
        return new KSerializer[]{androidx.leanback.widget.z_2.m(StringSerializer.INSTANCE), IntSerializer.INSTANCE, androidx.leanback.widget.z_2.m(StringSerializer.INSTANCE), new xc.d_2(StartEpisodeDTOSerializer.INSTANCE, 0), androidx.leanback.widget.z_2.m(IntSerializer.INSTANCE)};
    }

    @Override
    public final StartSeasonDTO deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        boolean running = true;
        CompositeDecoder compositeDecoder = decoder.beginStructure(desc);
        String id = null;
        String title = null;
        Object episodes = null;
        // episodesCount is a boxed Integer so it can hold null, whereas number is a primitive int
        // that defaults to 0.
        Integer episodesCount = null;
        // one bit per element that was present in the input
        int seenMask = 0;
        int number = 0;
        while (running) {
            int decodeElementIndex = compositeDecoder.decodeElementIndex(desc);
            if (decodeElementIndex == -1) {
                running = false;
            } else if (decodeElementIndex == 0) {
                id = compositeDecoder.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, id);
                seenMask |= 1;
            } else if (decodeElementIndex == 1) {
                number = compositeDecoder.decodeIntElement(desc, 1);
                seenMask |= 2;
            } else if (decodeElementIndex == 2) {
                title = compositeDecoder.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, title);
                seenMask |= 4;
            } else if (decodeElementIndex == 3) {
                // episodes stays null if the key is absent. It is cast to List only when the DTO
                // is built.
                episodes = compositeDecoder.decodeSerializableElement(desc, 3, new xc.d_2(StartEpisodeDTOSerializer.INSTANCE, 0), episodes);
                seenMask |= 8;
            } else if (decodeElementIndex == 4) {
                // episodes_count is read independently of episodes, and nothing here checks that
                // it equals the list's size.
                episodesCount = compositeDecoder.decodeNullableSerializableElement(desc, 4, IntSerializer.INSTANCE, episodesCount);
                seenMask |= 16;
            } else {
                // Any index other than -1 to 4 throws UnknownFieldException before endStructure
                // runs.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        compositeDecoder.endStructure(desc);
        // Example: input with number 3 and episodes_count 10 gives seenMask 2 | 16 = 18, with id,
        // title and episodes all null.
        StartSeasonDTO startSeasonDTO = new StartSeasonDTO(seenMask, (String) id, number, (String) title, (List) episodes, (Integer) episodesCount, null);
        return startSeasonDTO;
    }

    @Override
    public final void serialize(Encoder encoder, StartSeasonDTO value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        // The fields are written by write$Self between the paired structure calls, on the same
        // descriptor that deserialize uses.
        CompositeEncoder output = encoder.beginStructure(desc);
        StartSeasonDTO.write$Self(value, output, desc);
        output.endStructure(desc);
    }
}

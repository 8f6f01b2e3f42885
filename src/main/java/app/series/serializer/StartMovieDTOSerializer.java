/*
 * Converts StartMovieDTO to and from any kotlinx.serialization format by walking a fixed
 * 14-element descriptor. The static block builds that descriptor once and stores it next to the
 * single INSTANCE. deserialize accepts elements in whatever order the decoder yields them, records
 * each one in a bit mask, and builds the DTO from the collected values plus that mask. serialize
 * opens a structure on the same descriptor and leaves the per-field writing to
 * StartMovieDTO.write$Self. Genre and country entries are delegated to
 * StartMovieGenreDTOSerializer and StartCountryDTOSerializer.
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieDTO;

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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.jvm.internal.Intrinsics;

public final class StartMovieDTOSerializer implements GeneratedSerializer<StartMovieDTO> {
    /**
     * The single shared instance. It is assigned before the descriptor is built because the
     * descriptor constructor takes it as an argument.
     */
    public static final StartMovieDTOSerializer INSTANCE;
    /**
     * getDescriptor, deserialize and serialize all use this descriptor, so each element index
     * means the same field in both directions.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        StartMovieDTOSerializer instance = new StartMovieDTOSerializer();
        INSTANCE = instance;
        // The count 14 must equal the number of addElement calls below, or the indices used
        // elsewhere would not line up.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieDTO", instance, 14);
        // The order of these calls fixes element indices 0 to 13, which the switch in deserialize
        // and the array in childSerializers rely on. The boolean is the library's isOptional flag,
        // so id is the only element marked required. The names, such as age_rating, are the keys
        // expected in the input.
        serialDescriptor.addElement("id", false);
        serialDescriptor.addElement("title", true);
        serialDescriptor.addElement("year", true);
        serialDescriptor.addElement("description", true);
        serialDescriptor.addElement("rating", true);
        serialDescriptor.addElement("age_rating", true);
        serialDescriptor.addElement("duration", true);
        serialDescriptor.addElement("genres", true);
        serialDescriptor.addElement("countries", true);
        serialDescriptor.addElement("for_kids", true);
        serialDescriptor.addElement("is_premier", true);
        serialDescriptor.addElement("poster", true);
        serialDescriptor.addElement("background", true);
        serialDescriptor.addElement("stream_url", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // There is one entry per element index, in descriptor order. Entries 3 to 6, 12 and 13 go
        // through z_2.m, and these are the indices deserialize reads with
        // decodeNullableSerializableElement. Entries 7 and 8 hand the genre and country
        // serializers to xc.d_2, whose result deserialize casts to List.
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, androidx.leanback.widget.z_2.m(StringSerializer.INSTANCE), androidx.leanback.widget.z_2.m(StringSerializer.INSTANCE), androidx.leanback.widget.z_2.m(StringSerializer.INSTANCE), androidx.leanback.widget.z_2.m(StringSerializer.INSTANCE), new xc.d_2(StartMovieGenreDTOSerializer.INSTANCE, 0), new xc.d_2(StartCountryDTOSerializer.INSTANCE, 0), BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, androidx.leanback.widget.z_2.m(StringSerializer.INSTANCE), androidx.leanback.widget.z_2.m(StringSerializer.INSTANCE)};
    }

    @Override
    public final StartMovieDTO deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        boolean running = true;
        // beginStructure is paired with the endStructure call after the loop, and every element
        // decode passes desc so the index is resolved against this descriptor.
        CompositeDecoder compositeDecoder = decoder.beginStructure(desc);
        // Each local starts at null, false or 0. An element missing from the input keeps that
        // starting value and leaves its bit in seenMask clear.
        String id = null;
        String ageRating = null;
        String duration = null;
        Object genres = null;
        String title = null;
        String year = null;
        String poster = null;
        String background = null;
        Object countries = null;
        boolean forKids = false;
        boolean isPremier = false;
        // one bit per element that was present in the input
        int seenMask = 0;
        String description = null;
        String rating = null;
        String streamUrl = null;
        while (running) {
            // A return of -1 ends the loop. Any other index outside 0 to 13, negative ones
            // included, falls to the default branch and throws UnknownFieldException.
            int decodeElementIndex = compositeDecoder.decodeElementIndex(desc);
            if (decodeElementIndex == -1) {
                running = false;
            } else {
                switch (decodeElementIndex) {
                    case 0:
                        // Each case stores its value and ORs in bit 1 << index. A key repeated in
                        // the input overwrites the value, while its bit simply stays set. Example:
                        // input with only id and poster gives seenMask = 1 | 2048 = 2049.
                        id = compositeDecoder.decodeStringElement(desc, 0);
                        seenMask |= 1;
                        continue;
                    case 1:
                        title = compositeDecoder.decodeStringElement(desc, 1);
                        seenMask |= 2;
                        continue;
                    case 2:
                        year = compositeDecoder.decodeStringElement(desc, 2);
                        seenMask |= 4;
                        continue;
                    case 3:
                        // Nullable elements pass the value read so far as the previous-value
                        // argument. An explicit null in the input stores null but still sets the
                        // bit, which is what separates it from an absent key.
                        description = compositeDecoder.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, description);
                        seenMask |= 8;
                        continue;
                    case 4:
                        rating = compositeDecoder.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, rating);
                        seenMask |= 16;
                        continue;
                    case 5:
                        ageRating = compositeDecoder.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, ageRating);
                        seenMask |= 32;
                        continue;
                    case 6:
                        duration = compositeDecoder.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, duration);
                        seenMask |= 64;
                        continue;
                    case 7:
                        // genres is held as Object and cast to List only when the DTO is
                        // constructed.
                        genres = compositeDecoder.decodeSerializableElement(desc, 7, new xc.d_2(StartMovieGenreDTOSerializer.INSTANCE, 0), genres);
                        seenMask |= 128;
                        continue;
                    case 8:
                        countries = compositeDecoder.decodeSerializableElement(desc, 8, new xc.d_2(StartCountryDTOSerializer.INSTANCE, 0), countries);
                        seenMask |= 256;
                        continue;
                    case 9:
                        forKids = compositeDecoder.decodeBooleanElement(desc, 9);
                        seenMask |= 512;
                        continue;
                    case 10:
                        isPremier = compositeDecoder.decodeBooleanElement(desc, 10);
                        seenMask |= 1024;
                        continue;
                    case 11:
                        poster = compositeDecoder.decodeStringElement(desc, 11);
                        seenMask |= 2048;
                        continue;
                    case 12:
                        background = compositeDecoder.decodeNullableSerializableElement(desc, 12, StringSerializer.INSTANCE, background);
                        seenMask |= 4096;
                        // This break leaves only the switch, so the while loop goes on exactly as
                        // it does after continue in the earlier cases.
                        break;
                    case 13:
                        streamUrl = compositeDecoder.decodeNullableSerializableElement(desc, 13, StringSerializer.INSTANCE, streamUrl);
                        seenMask |= 8192;
                        break;
                    default:
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
        }
        // This runs only after the loop ends on -1. An UnknownFieldException thrown inside the
        // loop propagates without reaching it.
        compositeDecoder.endStructure(desc);
        // seenMask goes in as the first argument, followed by the values in descriptor order and a
        // trailing null. Without the mask, an absent field could not be told apart from one
        // decoded as null, false or 0.
        StartMovieDTO startMovieDTO = new StartMovieDTO(seenMask, (String) id, (String) title, (String) year, (String) description, (String) rating, (String) ageRating, (String) duration, (List) genres, (List) countries, forKids, isPremier, (String) poster, (String) background, (String) streamUrl, null);
        return startMovieDTO;
    }

    @Override
    public final void serialize(Encoder encoder, StartMovieDTO value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        // write$Self emits the fields between beginStructure and endStructure, so these calls must
        // stay in this order and use the same descriptor.
        CompositeEncoder output = encoder.beginStructure(desc);
        StartMovieDTO.write$Self(value, output, desc);
        output.endStructure(desc);
    }
}

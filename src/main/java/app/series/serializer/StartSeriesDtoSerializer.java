/*
 * Converts StartSeriesDTO, a series record of eighteen fields, to and from a structured encoding.
 * The static block creates one shared instance and a descriptor that lists the field names in
 * index order. deserialize loops over element indexes and decodes each element with the matching
 * primitive, list or nested serializer. It sets one bit per field in a mask that is passed to the
 * constructor. Artwork and season entries go through StartSeriesArtworkDTOSerializer and
 * StartSeasonDTOSerializer, and serialize delegates the writing to StartSeriesDTO.write$Self.
 */
package app.series.serializer;

import androidx.leanback.widget.z_2;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartSeriesArtworkDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartSeriesDTO;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.jvm.internal.Intrinsics;

import serialapi.KSerializer;

import serialbuiltins.DoubleSerializer;
import serialbuiltins.DtoSerializer;
import serialbuiltins.IntSerializer;
import serialbuiltins.ListSerializer;
import serialbuiltins.StringSerializer;

import serialdescriptors.SerialDescriptor;

import serialencoding.CompositeDecoder;
import serialencoding.CompositeEncoder;
import serialencoding.Decoder;
import serialencoding.Encoder;

public final class StartSeriesDtoSerializer implements DtoSerializer {
    public static final StartSeriesDtoSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        StartSeriesDtoSerializer startSeriesDtoSerializer = new StartSeriesDtoSerializer();
        INSTANCE = startSeriesDtoSerializer;
        // The count 18 must equal the number of addElement calls that follow, and their order
        // fixes each field's index.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartSeriesDTO", startSeriesDtoSerializer, 18);
        // Only id is added with false; all seventeen other elements are flagged true.
        serialDescriptor.addElement("id", false);
        serialDescriptor.addElement("title", true);
        serialDescriptor.addElement("original_title", true);
        serialDescriptor.addElement("year", true);
        serialDescriptor.addElement("rating", true);
        serialDescriptor.addElement("genres", true);
        serialDescriptor.addElement("description", true);
        serialDescriptor.addElement("country", true);
        serialDescriptor.addElement("director", true);
        serialDescriptor.addElement("actors", true);
        serialDescriptor.addElement("age", true);
        serialDescriptor.addElement("adult", true);
        serialDescriptor.addElement("horizontal", true);
        serialDescriptor.addElement("poster", true);
        serialDescriptor.addElement("seasons", true);
        serialDescriptor.addElement("seasons_count", true);
        serialDescriptor.addElement("episodes_count", true);
        serialDescriptor.addElement("added_at", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
        // Holders start as null, or as 0 for the int fields year and adult, and keep those values
        // for any field absent from the input.
        Object originalTitle = null;
        Object rating = null;
        Object description = null;
        Object country = null;
        Object director = null;
        Object actors = null;
        Object age = null;
        Object horizontal = null;
        String id = null;
        String title = null;
        Object genres = null;
        // Field i sets bit 1 << i: id is 1 and added_at at index 17 is 131072, so input carrying
        // only id and title yields 1 | 2 = 3.
        int seenMask = 0;
        Object poster = null;
        Object seasons = null;
        Object seasonsCount = null;
        Object episodesCount = null;
        Object addedAt = null;
        int year = 0;
        int adult = 0;
        boolean decoding = true;
        while (decoding) {
            // -1 ends the loop; indexes can come in any order, and a repeated index is decoded
            // again into the same holder.
            int index = composite.decodeElementIndex(serialDescriptor);
            switch (index) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    // id and title are read as plain strings, unlike the nullable string fields
                    // below, which go through StringSerializer.
                    id = composite.decodeStringElement(serialDescriptor, 0);
                    seenMask |= 1;
                    break;
                case 1:
                    title = composite.decodeStringElement(serialDescriptor, 1);
                    seenMask |= 2;
                    break;
                case 2:
                    originalTitle = composite.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, originalTitle);
                    seenMask |= 4;
                    break;
                case 3:
                    // year and adult are decoded as primitive ints rather than nullable Integers,
                    // so a missing value leaves 0.
                    year = composite.decodeIntElement(serialDescriptor, 3);
                    seenMask |= 8;
                    break;
                case 4:
                    rating = composite.decodeNullableSerializableElement(serialDescriptor, 4, DoubleSerializer.INSTANCE, rating);
                    seenMask |= 16;
                    break;
                case 5:
                    // genres uses a list serializer without nullability, unlike actors and
                    // seasons; a fresh ListSerializer is built each time this index is met.
                    genres = composite.decodeSerializableElement(serialDescriptor, 5, new ListSerializer(StringSerializer.INSTANCE, 0), genres);
                    seenMask |= 32;
                    break;
                case 6:
                    description = composite.decodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, description);
                    seenMask |= 64;
                    break;
                case 7:
                    country = composite.decodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, country);
                    seenMask |= 128;
                    break;
                case 8:
                    director = composite.decodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, director);
                    seenMask |= 256;
                    break;
                case 9:
                    actors = composite.decodeNullableSerializableElement(serialDescriptor, 9, new ListSerializer(StringSerializer.INSTANCE, 0), actors);
                    seenMask |= 512;
                    break;
                case 10:
                    age = composite.decodeNullableSerializableElement(serialDescriptor, 10, StringSerializer.INSTANCE, age);
                    seenMask |= 1024;
                    break;
                case 11:
                    adult = composite.decodeIntElement(serialDescriptor, 11);
                    seenMask |= 2048;
                    break;
                case 12:
                    // horizontal is a nested artwork object decoded by its own serializer.
                    horizontal = composite.decodeNullableSerializableElement(serialDescriptor, 12, StartSeriesArtworkDTOSerializer.INSTANCE, horizontal);
                    seenMask |= 4096;
                    break;
                case 13:
                    poster = composite.decodeNullableSerializableElement(serialDescriptor, 13, StringSerializer.INSTANCE, poster);
                    seenMask |= 8192;
                    break;
                case 14:
                    // Each entry of the seasons list is decoded by StartSeasonDTOSerializer.
                    seasons = composite.decodeNullableSerializableElement(serialDescriptor, 14, new ListSerializer(StartSeasonDTOSerializer.INSTANCE, 0), seasons);
                    seenMask |= 16384;
                    break;
                case 15:
                    // The two count fields are nullable Integers, so when they are absent the
                    // result is null rather than 0, unlike year.
                    seasonsCount = composite.decodeNullableSerializableElement(serialDescriptor, 15, IntSerializer.INSTANCE, seasonsCount);
                    seenMask |= 32768;
                    break;
                case 16:
                    episodesCount = composite.decodeNullableSerializableElement(serialDescriptor, 16, IntSerializer.INSTANCE, episodesCount);
                    seenMask |= 65536;
                    break;
                case 17:
                    addedAt = composite.decodeNullableSerializableElement(serialDescriptor, 17, StringSerializer.INSTANCE, addedAt);
                    seenMask |= 131072;
                    break;
                default:
                    // Indexes outside 0 to 17 abort decoding.
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(serialDescriptor);
        // Arguments follow the constructor's order rather than the order in which the locals were
        // declared. The casts turn the Object holders back into the field types, and the final
        // null fills the last parameter.
        return new StartSeriesDTO(seenMask, id, title, (String) originalTitle, year, (Double) rating, (List) genres, (String) description, (String) country, (String) director, (List) actors, (String) age, adult, (StartSeriesArtworkDTO) horizontal, (String) poster, (List) seasons, (Integer) seasonsCount, (Integer) episodesCount, (String) addedAt, null);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        KSerializer nullableString = z_2.m(stringSerializer);
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        // Entries must stay in descriptor index order, 18 in all, from id through added_at;
        // reordering them would pair fields with the wrong serializer.
        return new KSerializer[]{stringSerializer, stringSerializer, nullableString, intSerializer, z_2.m(DoubleSerializer.INSTANCE), new ListSerializer(stringSerializer, 0), z_2.m(stringSerializer), z_2.m(stringSerializer), z_2.m(stringSerializer), z_2.m(new ListSerializer(stringSerializer, 0)), z_2.m(stringSerializer), intSerializer, z_2.m(StartSeriesArtworkDTOSerializer.INSTANCE), z_2.m(stringSerializer), z_2.m(new ListSerializer(StartSeasonDTOSerializer.INSTANCE, 0)), z_2.m(intSerializer), z_2.m(intSerializer), z_2.m(stringSerializer)};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        StartSeriesDTO startSeriesDTO = (StartSeriesDTO) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(startSeriesDTO, "value");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        // write$Self emits the fields between beginStructure and endStructure.
        StartSeriesDTO.write$Self(startSeriesDTO, composite, serialDescriptor);
        composite.endStructure(serialDescriptor);
    }
}

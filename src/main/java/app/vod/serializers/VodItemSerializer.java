/*
 * Converts a VodItemDTO to and from a structure of 21 named elements. These are plain ints,
 * strings and booleans, nested objects read by other serializers in this package (artwork, people,
 * ratings, qualities, stream, flags) and lists built with ListSerializer. The static block fixes
 * each element's name, index and optional flag. deserialize switches on those same indices, and
 * childSerializers returns one serializer per index, so all three must be changed together when a
 * field is added or moved. Decoding stores each value in a local, sets that element's bit in a
 * mask and passes everything to the DTO constructor. Encoding is handed to the DTO's write$Self.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodArtworkDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodFlagsDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodItemDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodPeopleDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodQualitiesDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodRatingsDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodStreamDTO;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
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

import serialization.ListSerializer;

public final class VodItemSerializer implements GeneratedSerializer {

    /**
     * Declared before the static block so the descriptor is built with a non-null owning
     * serializer.
     */
    public static final VodItemSerializer INSTANCE = new VodItemSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = VodItemSerializer.descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(desc);
        // Values produced by other serializers are held as Object and cast to their DTO or List
        // types only when the result is constructed.
        Object episodesCount = null;
        Object episodes = null;
        Object artwork = null;
        String title = null;
        Object genres = null;
        Object catGenreIds = null;
        Object people = null;
        Object ratings = null;
        Object qualities = null;
        Object stream = null;
        Object flags = null;
        String originalTitle = null;
        String description = null;
        String country = null;
        String addedAt = null;
        // bit n of mask is set once element n has been read
        int mask = 0;
        boolean reading = true;
        // Primitive locals start at 0 or false; that is the value the constructor receives for any
        // of these elements that never appears.
        int id = 0;
        int year = 0;
        int durationMin = 0;
        int categoryId = 0;
        boolean isSeries = false;
        boolean today = false;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(desc);
            switch (decodeElementIndex) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    // Index 0 is "id". Ints, strings and booleans use the dedicated decode
                    // methods, so these elements are read as non-null values.
                    id = beginStructure.decodeIntElement(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    title = beginStructure.decodeStringElement(desc, 1);
                    mask |= 2;
                    break;
                case 2:
                    originalTitle = beginStructure.decodeStringElement(desc, 2);
                    mask |= 4;
                    break;
                case 3:
                    description = beginStructure.decodeStringElement(desc, 3);
                    mask |= 8;
                    break;
                case 4:
                    year = beginStructure.decodeIntElement(desc, 4);
                    mask |= 16;
                    break;
                case 5:
                    country = beginStructure.decodeStringElement(desc, 5);
                    mask |= 32;
                    break;
                case 6:
                    durationMin = beginStructure.decodeIntElement(desc, 6);
                    mask |= 64;
                    break;
                case 7:
                    categoryId = beginStructure.decodeIntElement(desc, 7);
                    mask |= 128;
                    break;
                case 8:
                    isSeries = beginStructure.decodeBooleanElement(desc, 8);
                    mask |= 256;
                    break;
                case 9:
                    // "episodes_count" goes through the nullable path, so it can come back as null
                    // and is cast to Integer, not int.
                    episodesCount = beginStructure.decodeNullableSerializableElement(desc, 9, IntSerializer.INSTANCE, episodesCount);
                    mask |= 512;
                    break;
                case 10:
                    // A new ListSerializer of ints is built each time this element appears, and
                    // the list read so far is passed as the previous value.
                    episodes = beginStructure.decodeNullableSerializableElement(desc, 10, new ListSerializer(IntSerializer.INSTANCE, 0), episodes);
                    mask |= 1024;
                    break;
                case 11:
                    // "artwork" uses the non-nullable path, unlike the nullable "genres", "people"
                    // and "ratings" that follow.
                    artwork = beginStructure.decodeSerializableElement(desc, 11, VodArtworkSerializer.INSTANCE, artwork);
                    mask |= 2048;
                    break;
                case 12:
                    genres = beginStructure.decodeNullableSerializableElement(desc, 12, new ListSerializer(VodGenreSerializer.INSTANCE, 0), genres);
                    mask |= 4096;
                    break;
                case 13:
                    catGenreIds = beginStructure.decodeNullableSerializableElement(desc, 13, new ListSerializer(IntSerializer.INSTANCE, 0), catGenreIds);
                    mask |= 8192;
                    break;
                case 14:
                    people = beginStructure.decodeNullableSerializableElement(desc, 14, VodPeopleSerializer.INSTANCE, people);
                    mask |= 16384;
                    break;
                case 15:
                    // Ratings are read by VodRatingsDTOSerializer; the rating serializers defined
                    // in this package are not referenced directly here.
                    ratings = beginStructure.decodeNullableSerializableElement(desc, 15, VodRatingsDTOSerializer.INSTANCE, ratings);
                    mask |= 32768;
                    break;
                case 16:
                    qualities = beginStructure.decodeSerializableElement(desc, 16, VodQualitiesDTOSerializer.INSTANCE, qualities);
                    mask |= 65536;
                    break;
                case 17:
                    stream = beginStructure.decodeSerializableElement(desc, 17, VodStreamSerializer.INSTANCE, stream);
                    mask |= 131072;
                    break;
                case 18:
                    flags = beginStructure.decodeSerializableElement(desc, 18, VodFlagsSerializer.INSTANCE, flags);
                    mask |= 262144;
                    break;
                case 19:
                    addedAt = beginStructure.decodeStringElement(desc, 19);
                    // Each bit is 1 << index: 524288 is bit 19 for "added_at", and the next case
                    // uses 1048576 for bit 20. Example: if only id, year and category_id are read,
                    // the mask is 1 | 16 | 128 = 145.
                    mask |= 524288;
                    break;
                case 20:
                    today = beginStructure.decodeBooleanElement(desc, 20);
                    mask |= 1048576;
                    break;
                default:
                    // Any index outside 0..20 aborts decoding with this exception.
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(desc);
        // The argument order follows index order, and each cast matches the serializer that filled
        // the local. For example, genres comes from a ListSerializer of VodGenreSerializer and is
        // passed as a raw List.
        return new VodItemDTO(mask, id, title, originalTitle, description, year, country, durationMin, categoryId, isSeries, (Integer) episodesCount, (List) episodes, (VodArtworkDTO) artwork, (List) genres, (List) catGenreIds, (VodPeopleDTO) people, (VodRatingsDTO) ratings, (VodQualitiesDTO) qualities, (VodStreamDTO) stream, (VodFlagsDTO) flags, addedAt, today, null);
    }

    @Override
    public KSerializer[] childSerializers() {
        // One IntSerializer instance serves the plain int elements and is also the element type of
        // both integer lists.
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        KSerializer nullable = BuiltinSerializersKt.getNullable(intSerializer);
        // Indices 10 ("episodes") and 13 ("cat_genre_ids") get separate but identical nullable
        // list serializers.
        KSerializer nullable2 = BuiltinSerializersKt.getNullable(new ListSerializer(intSerializer, 0));
        KSerializer nullable3 = BuiltinSerializersKt.getNullable(new ListSerializer(VodGenreSerializer.INSTANCE, 0));
        KSerializer nullable4 = BuiltinSerializersKt.getNullable(new ListSerializer(intSerializer, 0));
        KSerializer nullable5 = BuiltinSerializersKt.getNullable(VodPeopleSerializer.INSTANCE);
        KSerializer nullable6 = BuiltinSerializersKt.getNullable(VodRatingsDTOSerializer.INSTANCE);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        KSerializer booleanSerializer = BooleanSerializer.INSTANCE;
        // The array follows index order: id, title, original_title, description, year, country,
        // duration_min, category_id, is_series, episodes_count, episodes, artwork, genres,
        // cat_genre_ids, people, ratings, qualities, stream, flags, added_at, today.
        return new KSerializer[]{intSerializer, stringSerializer, stringSerializer, stringSerializer, intSerializer, stringSerializer, intSerializer, intSerializer, booleanSerializer, nullable, nullable2, VodArtworkSerializer.INSTANCE, nullable3, nullable4, nullable5, nullable6, VodQualitiesDTOSerializer.INSTANCE, VodStreamSerializer.INSTANCE, VodFlagsSerializer.INSTANCE, stringSerializer, booleanSerializer};
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        VodItemDTO value = (VodItemDTO) obj;
        PluginGeneratedSerialDescriptor desc = VodItemSerializer.descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(desc);
        VodItemDTO.write$Self(value, beginStructure, desc);
        beginStructure.endStructure(desc);
    }

    static {
        // The count 21 must equal the number of addElement calls below and the length of the array
        // returned by childSerializers.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodItemDTO", INSTANCE, 21);
        // Elements added with false are not optional in the descriptor: id, year, category_id,
        // is_series, artwork, qualities, stream, flags, added_at and today.
        pluginGeneratedSerialDescriptor.addElement("id", false);
        // "title" is optional yet decoded as a non-null String; when it is absent, the title local
        // stays null.
        pluginGeneratedSerialDescriptor.addElement("title", true);
        pluginGeneratedSerialDescriptor.addElement("original_title", true);
        pluginGeneratedSerialDescriptor.addElement("description", true);
        pluginGeneratedSerialDescriptor.addElement("year", false);
        pluginGeneratedSerialDescriptor.addElement("country", true);
        pluginGeneratedSerialDescriptor.addElement("duration_min", true);
        pluginGeneratedSerialDescriptor.addElement("category_id", false);
        pluginGeneratedSerialDescriptor.addElement("is_series", false);
        pluginGeneratedSerialDescriptor.addElement("episodes_count", true);
        pluginGeneratedSerialDescriptor.addElement("episodes", true);
        pluginGeneratedSerialDescriptor.addElement("artwork", false);
        pluginGeneratedSerialDescriptor.addElement("genres", true);
        pluginGeneratedSerialDescriptor.addElement("cat_genre_ids", true);
        pluginGeneratedSerialDescriptor.addElement("people", true);
        pluginGeneratedSerialDescriptor.addElement("ratings", true);
        pluginGeneratedSerialDescriptor.addElement("qualities", false);
        pluginGeneratedSerialDescriptor.addElement("stream", false);
        pluginGeneratedSerialDescriptor.addElement("flags", false);
        pluginGeneratedSerialDescriptor.addElement("added_at", false);
        pluginGeneratedSerialDescriptor.addElement("today", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}

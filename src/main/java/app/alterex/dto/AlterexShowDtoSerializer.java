/*
 * Converts AlterexShowDTO_Num2 values to and from kotlinx.serialization formats through a single
 * shared INSTANCE and a static descriptor of seventeen named elements. Decoding asks the decoder
 * for element indices in any order, stores each value in a local, sets one bit per element seen,
 * and passes that mask ahead of the values to the DTO constructor. Encoding wraps the DTO's own
 * write$Self call between beginStructure and endStructure on the same descriptor.
 */
package app.alterex.dto;

import androidx.leanback.widget.z_2;

import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.AlterexShowDTO_Num2;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import descriptors.SerialDescriptor;

import encoding.CompositeDecoder;
import encoding.CompositeEncoder;
import encoding.Decoder;
import encoding.Encoder;

import serialization.KSerializer;

import kotlin.jvm.internal.Intrinsics;

import serializers.DoubleSerializer;
import serializers.DtoSerializer;
import serializers.IntSerializer;
import serializers.ListSerializer;
import serializers.StringSerializer;

import videotekaitems.GenreDtoSerializer;

/**
 * Serializer for AlterexShowDTO_Num2. The descriptor's element order defines indices 0 to 16,
 * and deserialize and childSerializers rely on that order. All three must change together.
 */
public final class AlterexShowDtoSerializer implements DtoSerializer {

    /**
     * Shared stateless serializer; the companion returns it and the descriptor is built around it.
     */
    public static final AlterexShowDtoSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // INSTANCE is assigned before the descriptor is built because the descriptor constructor
        // receives it.
        INSTANCE = new AlterexShowDtoSerializer();
        // The count 17 must equal the number of addElement calls below, which give the element
        // indices 0 to 16 in call order.
        PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.alterex.select.AlterexShowDTO_Num2", INSTANCE, 17);
        // The second argument marks an element optional; elements 0 to 13 pass false and are
        // required, while streamUrl, originalId and description at 14 to 16 pass true.
        serialDesc.addElement("id", false);
        serialDesc.addElement("name", false);
        serialDesc.addElement("added", false);
        serialDesc.addElement("poster", false);
        serialDesc.addElement("time", false);
        serialDesc.addElement("year", false);
        serialDesc.addElement("rating", false);
        serialDesc.addElement("country", false);
        serialDesc.addElement("age", false);
        serialDesc.addElement("adult", false);
        serialDesc.addElement("director", false);
        serialDesc.addElement("genres", false);
        serialDesc.addElement("ratingMPA", false);
        serialDesc.addElement("category", false);
        serialDesc.addElement("streamUrl", true);
        serialDesc.addElement("originalId", true);
        serialDesc.addElement("description", true);
        descriptor = serialDesc;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        // Fails at once on a null decoder, before any structure is opened.
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        // Primitive locals start at 0 and references at null, so an element the input never
        // supplies reaches the constructor with that default and its mask bit clear.
        int id = 0;
        int added = 0;
        int time = 0;
        int year = 0;
        int adult = 0;
        double rating = 0;
        // Bit i is set when element i is decoded; for example an input holding only id and rating
        // gives 1 | 64 = 65.
        int seenFields = 0;
        String name = null;
        String poster = null;
        String country = null;
        String director = null;
        String age = null;
        String ratingMpa = null;
        String category = null;
        int reading = 1;
        // Declared as Object because decodeNullableSerializableElement returns Object; the current
        // value is passed as the previous-value argument if the element repeats.
        Object genres = null;
        Object streamUrl = null;
        Object originalId = null;
        Object description = null;
        // Loops until decodeElementIndex reports -1, the library's end-of-structure marker; a
        // repeated index overwrites the earlier value.
        while (reading != 0) {
            int index = composite.decodeElementIndex(desc);
            switch (index) {
                case -1: reading = 0; break;
                case 0: id = composite.decodeIntElement(desc, 0); seenFields |= 1; break;
                case 1: name = composite.decodeStringElement(desc, 1); seenFields |= 2; break;
                case 2: added = composite.decodeIntElement(desc, 2); seenFields |= 4; break;
                case 3: poster = composite.decodeStringElement(desc, 3); seenFields |= 8; break;
                case 4: time = composite.decodeIntElement(desc, 4); seenFields |= 16; break;
                case 5: year = composite.decodeIntElement(desc, 5); seenFields |= 32; break;
                case 6: rating = composite.decodeDoubleElement(desc, 6); seenFields |= 64; break;
                case 7: country = composite.decodeStringElement(desc, 7); seenFields |= 128; break;
                case 8: age = composite.decodeStringElement(desc, 8); seenFields |= 256; break;
                case 9: adult = composite.decodeIntElement(desc, 9); seenFields |= 512; break;
                case 10: director = composite.decodeStringElement(desc, 10); seenFields |= 1024; break;
                // Genres is read as a nullable list of GenreDtoSerializer elements, so a null in
                // the input is accepted here.
                case 11: genres = composite.decodeNullableSerializableElement(desc, 11, new ListSerializer(GenreDtoSerializer.INSTANCE, 0), genres); seenFields |= 2048; break;
                case 12: ratingMpa = composite.decodeStringElement(desc, 12); seenFields |= 4096; break;
                case 13: category = composite.decodeStringElement(desc, 13); seenFields |= 8192; break;
                // Elements 14 to 16 are nullable strings read through StringSerializer, unlike the
                // plain decodeStringElement calls for the other strings.
                case 14: streamUrl = composite.decodeNullableSerializableElement(desc, 14, StringSerializer.INSTANCE, streamUrl); seenFields |= 16384; break;
                case 15: originalId = composite.decodeNullableSerializableElement(desc, 15, StringSerializer.INSTANCE, originalId); seenFields |= 32768; break;
                case 16: description = composite.decodeNullableSerializableElement(desc, 16, StringSerializer.INSTANCE, description); seenFields |= 65536; break;
                default: throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(desc);
        // The mask comes first, then the values in descriptor order; Object locals are cast to
        // List and String, and the last argument is null.
        return new AlterexShowDTO_Num2(seenFields, id, name, added, poster, time, year, rating, country, age, adult, director, (List) genres, ratingMpa, category, (String) streamUrl, (String) originalId, (String) description, null);
    }

    @Override
    public KSerializer[] childSerializers() {
        // Returns one serializer per element in index order, for example DoubleSerializer at index
        // 6 for rating.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The genres list serializer and the three strings at 14 to 16 are passed through z_2.m
        // before use.
        KSerializer genresSerializer = z_2.m(new ListSerializer(GenreDtoSerializer.INSTANCE, 0));
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        return new KSerializer[]{intSerializer, stringSerializer, intSerializer, stringSerializer, intSerializer, intSerializer, DoubleSerializer.INSTANCE, stringSerializer, stringSerializer, intSerializer, stringSerializer, genresSerializer, stringSerializer, stringSerializer, z_2.m(stringSerializer), z_2.m(stringSerializer), z_2.m(stringSerializer)};
    }

    @Override
    public void serialize(Encoder encoder, Object objectParams) {
        // The value is cast before the null checks, so a value of another type fails with
        // ClassCastException.
        AlterexShowDTO_Num2 alterexShowDTO = (AlterexShowDTO_Num2) objectParams;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(alterexShowDTO, "value");
        SerialDescriptor desc = descriptor;
        // write$Self receives the open composite encoder and the same descriptor, and the
        // structure is closed after it returns.
        CompositeEncoder composite = encoder.beginStructure(desc);
        AlterexShowDTO_Num2.write$Self(alterexShowDTO, composite, desc);
        composite.endStructure(desc);
    }
}

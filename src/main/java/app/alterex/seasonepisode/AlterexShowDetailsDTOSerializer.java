/*
 * Converts AlterexShowDetailsDTO to and from a kotlinx.serialization structure of twenty named
 * elements. The static block builds one shared instance and one descriptor, and the order of its
 * element names fixes the indexes 0 to 19 that c(), b() and d() all rely on. Decoding in b()
 * accepts elements in whatever order the decoder reports them, records which ones arrived in a bit
 * mask and passes everything to the DTO constructor. The genres, seasons and files lists go to
 * GenreDtoSerializer and to the season and file serializers in this package, and encoding in d()
 * leaves the field writes to the DTO's write$Self.
 */
package app.alterex.seasonepisode;

import androidx.leanback.widget.z_2;

import com.ixvoro.iptv.framework.domain.model.dto.alterex.details.AlterexShowDetailsDTO;

import genre.GenreDtoSerializer;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.f_2;

import xc.c1_2;
import xc.d0_2;
import xc.x_2;
import xc.y_2;

public final class AlterexShowDetailsDTOSerializer implements y_2 {
    /**
     * Single shared serializer, also returned by the companion; it is assigned before the
     * descriptor is built because the descriptor constructor takes it as an argument.
     */
    public static final AlterexShowDetailsDTOSerializer instance;
    public static final f_2 descriptor;

    static {
        AlterexShowDetailsDTOSerializer serializer = new AlterexShowDetailsDTOSerializer();
        instance = serializer;
        f_2 generatedSerialDescriptor = new f_2(
                "com.ixvoro.iptv.framework.domain.model.dto.alterex.details.AlterexShowDetailsDTO", serializer, 20);
        generatedSerialDescriptor.m("id", false);
        generatedSerialDescriptor.m("name", false);
        generatedSerialDescriptor.m("original_name", false);
        generatedSerialDescriptor.m("description", false);
        generatedSerialDescriptor.m("poster", false);
        generatedSerialDescriptor.m("time", false);
        generatedSerialDescriptor.m("age", false);
        generatedSerialDescriptor.m("ratingMPA", false);
        generatedSerialDescriptor.m("year", false);
        generatedSerialDescriptor.m("director", false);
        generatedSerialDescriptor.m("actors", false);
        generatedSerialDescriptor.m("rating", false);
        generatedSerialDescriptor.m("country", false);
        generatedSerialDescriptor.m("category", false);
        generatedSerialDescriptor.m("adult", false);
        generatedSerialDescriptor.m("added", false);
        generatedSerialDescriptor.m("srvid", false);
        generatedSerialDescriptor.m("genres", false);
        generatedSerialDescriptor.m("seasons", false);
        generatedSerialDescriptor.m("files", false);
        descriptor = generatedSerialDescriptor;
    }

    @Override
    public final uc.b_2[] c() {
        // The array returned here must hold exactly one serializer per descriptor index, in the
        // same order as the names. For example, index 11 (rating) uses x_2.a, which matches the
        // float read with l() in b(). The three list serializers are built anew on each call and
        // wrapped through z_2.m.
        uc.b_2 genresSerializer = z_2.m(new xc.d_2(GenreDtoSerializer.instance, 0));
        uc.b_2 seasonsSerializer = z_2.m(
                new xc.d_2(AlterexShowDetailsSeasonDTOSerializer.instance, 0));
        uc.b_2 filesSerializer = z_2.m(
                new xc.d_2(AlterexShowDetailsFileDTOSerializer.instance, 0));
        d0_2 intSerializer = d0_2.a;
        c1_2 stringSerializer = c1_2.a;
        return new uc.b_2[]{intSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer,
                intSerializer, stringSerializer, stringSerializer, intSerializer, stringSerializer, stringSerializer,
                x_2.a, stringSerializer, stringSerializer, intSerializer, intSerializer, intSerializer,
                genresSerializer, seasonsSerializer, filesSerializer};
    }

    @Override
    public final Object b(wc.c_2 decoder) {
        l9.g_2.k(decoder, "decoder");
        f_2 generatedSerialDescriptor = descriptor;
        // The composite decoder opened here returns element indexes one at a time until it returns
        // -1, and it is ended with b() only after the loop.
        wc.a_2 compositeDecoder = decoder.c(generatedSerialDescriptor);
        // The lists are kept as Object until the constructor call, so each decode call for a list
        // can be handed the value read so far.
        Object files = null;
        Object genres = null;
        Object seasons = null;
        String name = null;
        String originalName = null;
        String description = null;
        String poster = null;
        String age = null;
        String ratingMpa = null;
        String director = null;
        String actors = null;
        String country = null;
        String category = null;
        // Primitives start at 0 and strings at null; an element that never arrives keeps its
        // default and leaves its bit clear in mask.
        int id = 0;
        int year = 0;
        // one bit per element that was present in the input
        int mask = 0;
        int time = 0;
        int added = 0;
        float rating = 0.0f;
        boolean reading = true;
        int adult = 0;
        int srvid = 0;
        while (reading) {
            // Indexes may come in any order. A repeated index overwrites the earlier value and
            // sets the same bit again.
            int index = compositeDecoder.m(generatedSerialDescriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                // The bit for index n is 1 << n, so id sets 1, name sets 2 and files sets 524288.
                // A payload holding only id, name and year yields mask 1 + 2 + 256 = 259.
                case 0:
                    id = compositeDecoder.E(generatedSerialDescriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    name = compositeDecoder.x(generatedSerialDescriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    originalName = compositeDecoder.x(generatedSerialDescriptor, 2);
                    mask |= 4;
                    break;
                case 3:
                    description = compositeDecoder.x(generatedSerialDescriptor, 3);
                    mask |= 8;
                    break;
                case 4:
                    poster = compositeDecoder.x(generatedSerialDescriptor, 4);
                    mask |= 16;
                    break;
                case 5:
                    mask |= 32;
                    time = compositeDecoder.E(generatedSerialDescriptor, 5);
                    break;
                case 6:
                    age = compositeDecoder.x(generatedSerialDescriptor, 6);
                    mask |= 64;
                    break;
                case 7:
                    ratingMpa = compositeDecoder.x(generatedSerialDescriptor, 7);
                    mask |= 128;
                    break;
                case 8:
                    mask |= 256;
                    year = compositeDecoder.E(generatedSerialDescriptor, 8);
                    break;
                case 9:
                    director = compositeDecoder.x(generatedSerialDescriptor, 9);
                    mask |= 512;
                    break;
                case 10:
                    actors = compositeDecoder.x(generatedSerialDescriptor, 10);
                    mask |= 1024;
                    break;
                case 11:
                    mask |= 2048;
                    // Rating is the only float element, which is why it uses l() and not E() or
                    // x().
                    rating = compositeDecoder.l(generatedSerialDescriptor, 11);
                    break;
                case 12:
                    country = compositeDecoder.x(generatedSerialDescriptor, 12);
                    mask |= 4096;
                    break;
                case 13:
                    category = compositeDecoder.x(generatedSerialDescriptor, 13);
                    mask |= 8192;
                    break;
                case 14:
                    mask |= 16384;
                    adult = compositeDecoder.E(generatedSerialDescriptor, 14);
                    break;
                case 15:
                    mask |= 32768;
                    added = compositeDecoder.E(generatedSerialDescriptor, 15);
                    break;
                case 16:
                    mask |= 65536;
                    srvid = compositeDecoder.E(generatedSerialDescriptor, 16);
                    break;
                case 17:
                    // Each list is decoded through a new list serializer over its element
                    // serializer and receives the current genres value, which is null the first
                    // time the element occurs.
                    genres = compositeDecoder.i(generatedSerialDescriptor, 17, new xc.d_2(GenreDtoSerializer.instance, 0), genres);
                    mask |= 131072;
                    break;
                case 18:
                    seasons = compositeDecoder.i(generatedSerialDescriptor, 18, new xc.d_2(AlterexShowDetailsSeasonDTOSerializer.instance, 0), seasons);
                    mask |= 262144;
                    break;
                case 19:
                    mask |= 524288;
                    files = compositeDecoder.i(generatedSerialDescriptor, 19, new xc.d_2(AlterexShowDetailsFileDTOSerializer.instance, 0), files);
                    break;
                // Any index other than -1 and 0 to 19 stops decoding with UnknownFieldException.
                default:
                    throw new UnknownFieldException(index);
            }
        }
        // The structure is ended only after -1 has been seen, so every element has been consumed
        // before the DTO is built.
        compositeDecoder.b(generatedSerialDescriptor);
        // The arguments follow descriptor order, except that mask comes first and a null is passed
        // last. The lists are cast to List without a check, so an absent list stays null.
        return new AlterexShowDetailsDTO(mask, id, name, originalName, description, poster, time, age,
                ratingMpa, year, director, actors, rating, country, category, adult, added, srvid, (List) genres,
                (List) seasons, (List) files, null);
    }

    @Override
    public final vc.g_2 a() {
        // Returns the same descriptor built in the static block, so every caller shares one index
        // numbering.
        return descriptor;
    }

    @Override
    public final void d(wc.d_2 encoder, Object obj) {
        // The cast throws ClassCastException if obj is not an AlterexShowDetailsDTO.
        AlterexShowDetailsDTO alterexShowDetailsDTO = (AlterexShowDetailsDTO) obj;
        l9.g_2.k(encoder, "encoder");
        l9.g_2.k(alterexShowDetailsDTO, "value");
        f_2 generatedSerialDescriptor = descriptor;
        // write$Self writes the fields between beginning the structure with c() and ending it with
        // b(), the same bracketing that b() uses for decoding.
        wc.b_2 compositeEncoder = encoder.c(generatedSerialDescriptor);
        AlterexShowDetailsDTO.write$Self(alterexShowDetailsDTO, compositeEncoder, generatedSerialDescriptor);
        compositeEncoder.b(generatedSerialDescriptor);
    }
}

/*
 * Converts AlterexShowDetailsSeasonDTO to and from a six-element structure: id, number, name,
 * original_name, series_count and series. The series list goes to
 * AlterexShowDetailsSeasonEpisodeDTOSerializer through a list serializer. This serializer is in
 * turn used for the seasons element of AlterexShowDetailsDTOSerializer. As in the other
 * serializers, b() fills a presence mask while reading elements in any order, and d() delegates to
 * write$Self.
 */
package app.alterex.seasonepisode;

import com.ixvoro.iptv.framework.domain.model.dto.alterex.details.AlterexShowDetailsSeasonDTO;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.f_2;

import xc.c1_2;
import xc.d0_2;
import xc.y_2;

public final class AlterexShowDetailsSeasonDTOSerializer implements y_2 {
    public static final AlterexShowDetailsSeasonDTOSerializer instance;
    public static final f_2 descriptor;

    static {
        AlterexShowDetailsSeasonDTOSerializer serializer = new AlterexShowDetailsSeasonDTOSerializer();
        instance = serializer;
        f_2 generatedSerialDescriptor = new f_2(
                "com.ixvoro.iptv.framework.domain.model.dto.alterex.details.AlterexShowDetailsSeasonDTO", serializer, 6);
        generatedSerialDescriptor.m("id", false);
        generatedSerialDescriptor.m("number", false);
        generatedSerialDescriptor.m("name", false);
        generatedSerialDescriptor.m("original_name", false);
        generatedSerialDescriptor.m("series_count", false);
        generatedSerialDescriptor.m("series", false);
        descriptor = generatedSerialDescriptor;
    }

    @Override
    public final uc.b_2[] c() {
        // Here the series list serializer goes into the array as it is, without the z_2.m wrapping
        // that the show serializer applies to its lists. The array order mirrors the descriptor
        // indexes.
        xc.d_2 seriesSerializer = new xc.d_2(AlterexShowDetailsSeasonEpisodeDTOSerializer.INSTANCE, 0);
        d0_2 intSerializer = d0_2.a;
        c1_2 stringSerializer = c1_2.a;
        return new uc.b_2[]{intSerializer, intSerializer, stringSerializer, stringSerializer, intSerializer, seriesSerializer};
    }

    @Override
    public final Object b(wc.c_2 decoder) {
        l9.g_2.k(decoder, "decoder");
        f_2 generatedSerialDescriptor = descriptor;
        wc.a_2 compositeDecoder = decoder.c(generatedSerialDescriptor);
        boolean reading = true;
        // Elements that never arrive keep these defaults: 0 for ints and null for name,
        // originalName and series.
        int seriesCount = 0;
        int id = 0;
        int number = 0;
        // one bit per element that was present in the input
        int mask = 0;
        Object series = null;
        String name = null;
        String originalName = null;
        while (reading) {
            int index = compositeDecoder.m(generatedSerialDescriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                // The bits are id 1, number 2, name 4, original_name 8, series_count 16 and series
                // 32, so a season with all six elements gives mask 63.
                case 0:
                    id = compositeDecoder.E(generatedSerialDescriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    number = compositeDecoder.E(generatedSerialDescriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    name = compositeDecoder.x(generatedSerialDescriptor, 2);
                    mask |= 4;
                    break;
                case 3:
                    originalName = compositeDecoder.x(generatedSerialDescriptor, 3);
                    mask |= 8;
                    break;
                case 4:
                    seriesCount = compositeDecoder.E(generatedSerialDescriptor, 4);
                    mask |= 16;
                    break;
                case 5:
                    // series is read with o() rather than the i() used for the show's lists, and
                    // it receives the value decoded so far.
                    series = compositeDecoder.o(generatedSerialDescriptor, 5, new xc.d_2(AlterexShowDetailsSeasonEpisodeDTOSerializer.INSTANCE, 0), series);
                    mask |= 32;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        compositeDecoder.b(generatedSerialDescriptor);
        // seriesCount is read as its own element and is never derived from the size of the series
        // list.
        return new AlterexShowDetailsSeasonDTO(mask, id, number, name, originalName, seriesCount, (List) series, null);
    }

    @Override
    public final vc.g_2 a() {
        return descriptor;
    }

    @Override
    public final void d(wc.d_2 encoder, Object obj) {
        // The cast throws ClassCastException if obj is not an AlterexShowDetailsSeasonDTO.
        AlterexShowDetailsSeasonDTO alterexShowDetailsSeasonDTO = (AlterexShowDetailsSeasonDTO) obj;
        l9.g_2.k(encoder, "encoder");
        l9.g_2.k(alterexShowDetailsSeasonDTO, "value");
        f_2 generatedSerialDescriptor = descriptor;
        wc.b_2 compositeEncoder = encoder.c(generatedSerialDescriptor);
        AlterexShowDetailsSeasonDTO.write$Self(alterexShowDetailsSeasonDTO, compositeEncoder, generatedSerialDescriptor);
        compositeEncoder.b(generatedSerialDescriptor);
    }
}

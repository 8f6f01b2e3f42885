/*
 * Encodes and decodes VodFacetsDTO with three list elements: genres, years and abc, at indices 0
 * to 2. The element serializers from c() are rebuilt the same way inside b(), so their order and
 * wrapping must stay in step with the descriptor. Decoding collects each list, records which
 * indices arrived in a mask, and casts the results to List for the DTO. Encoding delegates to
 * VodFacetsDTO.write$Self.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodFacetsDTO;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class VodFacetsSerializer implements xc.y_2 {
    public static final VodFacetsSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        VodFacetsSerializer vodFacetsSerializer = new VodFacetsSerializer();
        INSTANCE = vodFacetsSerializer;
        // The descriptor is built once at class load, with three elements, none of them optional.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodFacetsDTO", vodFacetsSerializer, 3);
        serialDescriptor.addElement("genres", false);
        serialDescriptor.addElement("years", false);
        serialDescriptor.addElement("abc", false);
        descriptor = serialDescriptor;
    }

    @Override
    public vc.g_2 a() {
        return descriptor;
    }

    @Override
    public uc.b_2[] c() {
        // Each element wraps its item serializer in xc.d_2 with 0; genre items go through
        // VodGenreSerializer.
        return new uc.b_2[]{new xc.d_2(VodGenreSerializer.INSTANCE, 0), new xc.d_2(xc.d0_2.a, 0), new xc.d_2(xc.c1_2.a, 0)};
    }

    @Override
    public Object b(wc.c_2 decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        wc.a_2 input = decoder.c(serialDescriptor);
        Object genres = null;
        Object years = null;
        Object abc = null;
        int mask = 0;
        boolean reading = true;
        while (reading) {
            int index = input.m(serialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                // The value decoded so far for this index is passed back in as the last argument.
                genres = input.o(serialDescriptor, 0, new xc.d_2(VodGenreSerializer.INSTANCE, 0), genres);
                // Mask bits are 1, 2 and 4 for genres, years and abc: genres plus abc gives 5.
                mask |= 1;
            } else if (index == 1) {
                years = input.o(serialDescriptor, 1, new xc.d_2(xc.d0_2.a, 0), years);
                mask |= 2;
            } else if (index != 2) {
                // Any index other than -1 or 0 to 2 throws UnknownFieldException.
                throw new UnknownFieldException(index);
            } else {
                abc = input.o(serialDescriptor, 2, new xc.d_2(xc.c1_2.a, 0), abc);
                mask |= 4;
            }
        }
        input.b(serialDescriptor);
        return new VodFacetsDTO(mask, (List) genres, (List) years, (List) abc, null);
    }

    @Override
    public void d(wc.d_2 encoder, Object obj) {
        VodFacetsDTO dto = (VodFacetsDTO) obj;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        wc.b_2 output = encoder.c(serialDescriptor);
        VodFacetsDTO.write$Self(dto, output, serialDescriptor);
        output.b(serialDescriptor);
    }
}

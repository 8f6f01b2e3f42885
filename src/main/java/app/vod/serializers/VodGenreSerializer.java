/*
 * Encodes and decodes VodGenreDTO with two String elements, id at index 0 and title at index 1.
 * VodFacetsSerializer uses this serializer for its genres items. b() reads the values until index
 * -1 and passes them, with a mask of the indices seen, to the DTO; d() delegates to
 * VodGenreDTO.write$Self.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodGenreDTO;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class VodGenreSerializer implements xc.y_2 {
    public static final VodGenreSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // INSTANCE is assigned first because the descriptor constructor takes this serializer.
        // Both elements are marked not optional.
        VodGenreSerializer vodGenreSerializer = new VodGenreSerializer();
        INSTANCE = vodGenreSerializer;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodGenreDTO", vodGenreSerializer, 2);
        serialDescriptor.addElement("id", false);
        serialDescriptor.addElement("title", false);
        descriptor = serialDescriptor;
    }

    @Override
    public vc.g_2 a() {
        return descriptor;
    }

    @Override
    public uc.b_2[] c() {
        xc.c1_2 stringSerializer = xc.c1_2.a;
        // Both elements use the same serializer instance, listed in descriptor order.
        return new uc.b_2[]{stringSerializer, stringSerializer};
    }

    @Override
    public Object b(wc.c_2 decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        wc.a_2 input = decoder.c(serialDescriptor);
        String id = null;
        String title = null;
        int mask = 0;
        boolean reading = true;
        while (reading) {
            int index = input.m(serialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                id = input.x(serialDescriptor, 0);
                // Bit 1 is id and bit 2 is title: title alone gives 2, both give 3.
                mask |= 1;
            } else if (index != 1) {
                // Any index other than -1, 0 or 1 throws UnknownFieldException.
                throw new UnknownFieldException(index);
            } else {
                title = input.x(serialDescriptor, 1);
                mask |= 2;
            }
        }
        input.b(serialDescriptor);
        return new VodGenreDTO(mask, id, title, null);
    }

    @Override
    public void d(wc.d_2 encoder, Object obj) {
        VodGenreDTO dto = (VodGenreDTO) obj;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        wc.b_2 output = encoder.c(serialDescriptor);
        VodGenreDTO.write$Self(dto, output, serialDescriptor);
        output.b(serialDescriptor);
    }
}

/*
 * Encodes and decodes VodFlagsDTO, made of five int elements: censored, high_quality, low_quality,
 * lock and fav, at indices 0 to 4. One xc.d0_2.a instance serves every slot in c(), and b() reads
 * each index with input.E. The DTO receives the values and a mask of the indices seen. Encoding
 * delegates to VodFlagsDTO.write$Self.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodFlagsDTO;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class VodFlagsSerializer implements xc.y_2 {
    public static final VodFlagsSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        VodFlagsSerializer vodFlagsSerializer = new VodFlagsSerializer();
        INSTANCE = vodFlagsSerializer;
        // The descriptor is built once at class load; the addElement order here sets the indices
        // that b() switches on.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodFlagsDTO", vodFlagsSerializer, 5);
        serialDescriptor.addElement("censored", false);
        serialDescriptor.addElement("high_quality", false);
        serialDescriptor.addElement("low_quality", false);
        serialDescriptor.addElement("lock", false);
        serialDescriptor.addElement("fav", false);
        descriptor = serialDescriptor;
    }

    @Override
    public vc.g_2 a() {
        return descriptor;
    }

    @Override
    public uc.b_2[] c() {
        xc.d0_2 intSerializer = xc.d0_2.a;
        return new uc.b_2[]{intSerializer, intSerializer, intSerializer, intSerializer, intSerializer};
    }

    @Override
    public Object b(wc.c_2 decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        wc.a_2 input = decoder.c(serialDescriptor);
        // Each value starts at 0, so an element that is absent stays 0 and its mask bit stays
        // clear.
        int censored = 0;
        int highQuality = 0;
        int lowQuality = 0;
        int lock = 0;
        int fav = 0;
        // Bits 1, 2, 4, 8 and 16 follow index order: all five gives 31, censored plus fav gives
        // 17.
        int mask = 0;
        boolean reading = true;
        while (reading) {
            int index = input.m(serialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                censored = input.E(serialDescriptor, 0);
                mask |= 1;
            } else if (index == 1) {
                highQuality = input.E(serialDescriptor, 1);
                mask |= 2;
            } else if (index == 2) {
                lowQuality = input.E(serialDescriptor, 2);
                mask |= 4;
            } else if (index == 3) {
                lock = input.E(serialDescriptor, 3);
                mask |= 8;
            } else if (index != 4) {
                throw new UnknownFieldException(index);
            } else {
                fav = input.E(serialDescriptor, 4);
                mask |= 16;
            }
        }
        input.b(serialDescriptor);
        return new VodFlagsDTO(mask, censored, highQuality, lowQuality, lock, fav, null);
    }

    @Override
    public void d(wc.d_2 encoder, Object obj) {
        VodFlagsDTO dto = (VodFlagsDTO) obj;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        wc.b_2 output = encoder.c(serialDescriptor);
        VodFlagsDTO.write$Self(dto, output, serialDescriptor);
        output.b(serialDescriptor);
    }
}

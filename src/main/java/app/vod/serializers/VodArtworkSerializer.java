/*
 * Encodes and decodes VodArtworkDTO through kotlinx.serialization using two elements, poster and
 * screenshots_id. The descriptor fixes their indices at 0 and 1, and c(), b() and d() all depend
 * on that order. b() builds the DTO from the decoded values plus a mask of the indices that
 * arrived; d() hands the writing to VodArtworkDTO.write$Self.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodArtworkDTO;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class VodArtworkSerializer implements xc.y_2 {
    public static final VodArtworkSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // INSTANCE is set before the descriptor is built because the descriptor takes the
        // serializer itself. The false argument marks an element as not optional.
        VodArtworkSerializer vodArtworkSerializer = new VodArtworkSerializer();
        INSTANCE = vodArtworkSerializer;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodArtworkDTO", vodArtworkSerializer, 2);
        serialDescriptor.addElement("poster", false);
        serialDescriptor.addElement("screenshots_id", false);
        descriptor = serialDescriptor;
    }

    @Override
    public vc.g_2 a() {
        return descriptor;
    }

    @Override
    public uc.b_2[] c() {
        xc.c1_2 stringSerializer = xc.c1_2.a;
        // One serializer per element, in descriptor order; both slots share one instance.
        return new uc.b_2[]{stringSerializer, stringSerializer};
    }

    @Override
    public Object b(wc.c_2 decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        wc.a_2 input = decoder.c(serialDescriptor);
        String poster = null;
        String screenshotsId = null;
        int mask = 0;
        boolean reading = true;
        while (reading) {
            int index = input.m(serialDescriptor);
            // An index of -1 ends the loop. Any index other than 0 or 1 throws
            // UnknownFieldException.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                poster = input.x(serialDescriptor, 0);
                // Bit 1 is poster and bit 2 is screenshots_id: both present gives 3, poster alone
                // gives 1.
                mask |= 1;
            } else if (index != 1) {
                throw new UnknownFieldException(index);
            } else {
                screenshotsId = input.x(serialDescriptor, 1);
                mask |= 2;
            }
        }
        input.b(serialDescriptor);
        return new VodArtworkDTO(mask, poster, screenshotsId, null);
    }

    @Override
    public void d(wc.d_2 encoder, Object obj) {
        VodArtworkDTO dto = (VodArtworkDTO) obj;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        wc.b_2 output = encoder.c(serialDescriptor);
        VodArtworkDTO.write$Self(dto, output, serialDescriptor);
        output.b(serialDescriptor);
    }
}

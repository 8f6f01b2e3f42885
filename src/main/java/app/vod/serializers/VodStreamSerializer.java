/*
 * Encodes and decodes VodStreamDTO with four String elements: cmd and protocol are required, while
 * play_url and episode_url_template are optional. The required pair is read with input.x and the
 * optional pair with input.i, matching how c() builds their serializers. b() assembles the DTO
 * from the values and a mask of the indices seen; d() delegates to VodStreamDTO.write$Self.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodStreamDTO;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class VodStreamSerializer implements xc.y_2 {
    public static final VodStreamSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        VodStreamSerializer vodStreamSerializer = new VodStreamSerializer();
        INSTANCE = vodStreamSerializer;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodStreamDTO", vodStreamSerializer, 4);
        serialDescriptor.addElement("cmd", false);
        serialDescriptor.addElement("protocol", false);
        // The true arguments mark the last two elements as optional.
        serialDescriptor.addElement("play_url", true);
        serialDescriptor.addElement("episode_url_template", true);
        descriptor = serialDescriptor;
    }

    @Override
    public vc.g_2 a() {
        return descriptor;
    }

    @Override
    public uc.b_2[] c() {
        xc.c1_2 stringSerializer = xc.c1_2.a;
        // The two optional slots pass the shared serializer through
        // androidx.leanback.widget.z_2.m, while the first two use it directly.
        return new uc.b_2[]{stringSerializer, stringSerializer, androidx.leanback.widget.z_2.m(stringSerializer), androidx.leanback.widget.z_2.m(stringSerializer)};
    }

    @Override
    public Object b(wc.c_2 decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        wc.a_2 input = decoder.c(serialDescriptor);
        String cmd = null;
        String protocol = null;
        Object playUrl = null;
        Object episodeUrlTemplate = null;
        int mask = 0;
        boolean reading = true;
        while (reading) {
            int index = input.m(serialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                cmd = input.x(serialDescriptor, 0);
                mask |= 1;
            } else if (index == 1) {
                protocol = input.x(serialDescriptor, 1);
                mask |= 2;
            } else if (index == 2) {
                // The value comes back as Object and is cast to String only when the DTO is
                // constructed.
                playUrl = input.i(serialDescriptor, 2, xc.c1_2.a, playUrl);
                mask |= 4;
            } else if (index != 3) {
                throw new UnknownFieldException(index);
            } else {
                episodeUrlTemplate = input.i(serialDescriptor, 3, xc.c1_2.a, episodeUrlTemplate);
                // Mask bits are 1, 2, 4 and 8 in index order: cmd plus protocol alone gives 3, all
                // four give 15.
                mask |= 8;
            }
        }
        input.b(serialDescriptor);
        return new VodStreamDTO(mask, cmd, protocol, (String) playUrl, (String) episodeUrlTemplate, null);
    }

    @Override
    public void d(wc.d_2 encoder, Object obj) {
        VodStreamDTO dto = (VodStreamDTO) obj;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        wc.b_2 output = encoder.c(serialDescriptor);
        VodStreamDTO.write$Self(dto, output, serialDescriptor);
        output.b(serialDescriptor);
    }
}

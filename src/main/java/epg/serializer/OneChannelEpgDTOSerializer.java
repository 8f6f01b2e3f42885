/*
 * Converts one EPG entry, OneChannelEpgDTO, to and from kotlinx serialization form with four
 * elements: title, start, end and info. Decoding reads title and info as strings and start and end
 * as longs, then builds the entry with a bitmask of the fields seen. Encoding defers to the
 * entry's write$Self.
 */
package epg.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.tv.epg.OneChannelEpgDTO;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import xc.c1_2;
import xc.k0_2;
import xc.y_2;

public final class OneChannelEpgDTOSerializer implements y_2 {
    public static final OneChannelEpgDTOSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        OneChannelEpgDTOSerializer oneChannelEpgDTOSerializer = new OneChannelEpgDTOSerializer();
        INSTANCE = oneChannelEpgDTOSerializer;
        // Element count 4 matches the four addElement calls, and their order fixes indices 0 to 3.
        PluginGeneratedSerialDescriptor d = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.tv.epg.OneChannelEpgDTO", oneChannelEpgDTOSerializer, 4);
        d.addElement("title", false);
        d.addElement("start", false);
        d.addElement("end", false);
        d.addElement("info", false);
        descriptor = d;
    }

    @Override
    public final Object b(wc.c_2 decoder) {
        l9.g_2.k(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        wc.a_2 composite = decoder.c(desc);
        // Unread longs stay 0 and unread strings stay null; the mask, not these defaults, shows
        // what arrived.
        boolean reading = true;
        int seenMask = 0;
        String title = null;
        String info = null;
        long end = 0;
        long start = 0;
        while (reading) {
            int index = composite.m(desc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                title = composite.x(desc, 0);
                // Bits 1, 2, 4 and 8 mark title, start, end and info, so input with only title and
                // end gives 1 | 4 = 5.
                seenMask |= 1;
            } else if (index == 1) {
                start = composite.j(desc, 1);
                seenMask |= 2;
            } else if (index == 2) {
                end = composite.j(desc, 2);
                seenMask |= 4;
            } else {
                if (index != 3) {
                    throw new UnknownFieldException(index);
                }
                info = composite.x(desc, 3);
                seenMask |= 8;
            }
        }
        composite.b(desc);
        return new OneChannelEpgDTO(seenMask, title, start, end, info, null);
    }

    @Override
    public final void d(wc.d_2 encoder, Object obj) {
        OneChannelEpgDTO oneChannelEpgDTO = (OneChannelEpgDTO) obj;
        l9.g_2.k(encoder, "encoder");
        l9.g_2.k(oneChannelEpgDTO, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        wc.b_2 composite = encoder.c(desc);
        OneChannelEpgDTO.write$Self(oneChannelEpgDTO, composite, desc);
        composite.b(desc);
    }

    @Override
    public final uc.b_2[] c() {
        // Array order follows the descriptor: positions 0 and 3 (title, info) share c1_2.a, and
        // positions 1 and 2 (start, end) use k0_2.a.
        c1_2 stringSerializer = c1_2.a;
        return new uc.b_2[]{stringSerializer, k0_2.a, k0_2.a, stringSerializer};
    }

    @Override
    public final vc.g_2 a() {
        return descriptor;
    }
}

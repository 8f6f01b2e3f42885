/*
 * Converts OneChannelEpgMetaDTO, which carries one long element named servertime, to and from
 * kotlinx serialization form. Decoding reads that element into a long and records its presence in
 * a one-bit mask. Encoding defers to the DTO's write$Self between calls on the encoder.
 */
package epg.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.tv.epg.OneChannelEpgMetaDTO;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import xc.k0_2;
import xc.y_2;

public final class OneChannelEpgMetaDTOSerializer implements y_2 {
    public static final OneChannelEpgMetaDTOSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        OneChannelEpgMetaDTOSerializer oneChannelEpgMetaDTOSerializer = new OneChannelEpgMetaDTOSerializer();
        INSTANCE = oneChannelEpgMetaDTOSerializer;
        // One element, servertime, at index 0, not optional.
        PluginGeneratedSerialDescriptor d = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.tv.epg.OneChannelEpgMetaDTO", oneChannelEpgMetaDTOSerializer, 1);
        d.addElement("servertime", false);
        descriptor = d;
    }

    @Override
    public final Object b(wc.c_2 decoder) {
        l9.g_2.k(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        wc.a_2 composite = decoder.c(desc);
        // serverTime stays 0 when the element is absent; seenMask is then 0, and the constructor
        // receives both values.
        long serverTime = 0;
        int seenMask = 0;
        boolean reading = true;
        while (reading) {
            int index = composite.m(desc);
            if (index == -1) {
                reading = false;
            } else {
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                serverTime = composite.j(desc, 0);
                // With a single element the mask is set to 1 directly rather than OR-ed, and a
                // repeated servertime keeps the last value.
                seenMask = 1;
            }
        }
        composite.b(desc);
        return new OneChannelEpgMetaDTO(seenMask, serverTime, null);
    }

    @Override
    public final void d(wc.d_2 encoder, Object obj) {
        OneChannelEpgMetaDTO oneChannelEpgMetaDTO = (OneChannelEpgMetaDTO) obj;
        l9.g_2.k(encoder, "encoder");
        l9.g_2.k(oneChannelEpgMetaDTO, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        wc.b_2 composite = encoder.c(desc);
        OneChannelEpgMetaDTO.write$Self(oneChannelEpgMetaDTO, composite, desc);
        composite.b(desc);
    }

    @Override
    public final uc.b_2[] c() {
        // One entry, k0_2.a, matching the single long element.
        return new uc.b_2[]{k0_2.a};
    }

    @Override
    public final vc.g_2 a() {
        return descriptor;
    }
}

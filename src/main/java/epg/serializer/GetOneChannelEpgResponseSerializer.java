/*
 * Converts GetOneChannelEpgResponse to and from kotlinx serialization form through one shared
 * descriptor with two elements, data and meta. Decoding reads elements by index, hands each to the
 * channel-entry or meta serializer, and builds the response with a bitmask of the elements seen.
 * Encoding passes the object to its own write$Self between calls on the encoder.
 */
package epg.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.tv.epg.GetOneChannelEpgResponse;
import com.ixvoro.iptv.framework.domain.model.dto.tv.epg.OneChannelEpgMetaDTO;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import xc.y_2;

public final class GetOneChannelEpgResponseSerializer implements y_2 {
    public static final GetOneChannelEpgResponseSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The instance is created first because the descriptor constructor takes it; the element
        // count 2 must match the two addElement calls below.
        GetOneChannelEpgResponseSerializer getOneChannelEpgResponseSerializer = new GetOneChannelEpgResponseSerializer();
        INSTANCE = getOneChannelEpgResponseSerializer;
        PluginGeneratedSerialDescriptor d = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.tv.epg.GetOneChannelEpgResponse", getOneChannelEpgResponseSerializer, 2);
        // The false flag marks each element as not optional, and addElement order fixes the
        // indices: data is 0, meta is 1.
        d.addElement("data", false);
        d.addElement("meta", false);
        descriptor = d;
    }

    @Override
    public final Object b(wc.c_2 decoder) {
        l9.g_2.k(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        wc.a_2 composite = decoder.c(desc);
        int reading = 1;
        int seenMask = 0;
        Object data = null;
        Object meta = null;
        // Loops until the index read is -1; a repeated index overwrites the earlier value, which
        // is passed back into each read.
        while (reading != 0) {
            int index = composite.m(desc);
            if (index != -1) {
                if (index == 0) {
                    data = composite.o(desc, 0, new xc.d_2(OneChannelEpgDTOSerializer.INSTANCE, 0), data);
                    // Bit 1 records data and bit 2 records meta, so a payload with both yields
                    // seenMask 3.
                    seenMask |= 1;
                } else {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    meta = composite.o(desc, 1, OneChannelEpgMetaDTOSerializer.INSTANCE, meta);
                    seenMask |= 2;
                }
            } else {
                reading = 0;
            }
        }
        composite.b(desc);
        return new GetOneChannelEpgResponse(seenMask, (List) data, (OneChannelEpgMetaDTO) meta, null);
    }

    @Override
    public final void d(wc.d_2 encoder, Object obj) {
        GetOneChannelEpgResponse getOneChannelEpgResponse = (GetOneChannelEpgResponse) obj;
        l9.g_2.k(encoder, "encoder");
        l9.g_2.k(getOneChannelEpgResponse, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        wc.b_2 composite = encoder.c(desc);
        GetOneChannelEpgResponse.write$Self(getOneChannelEpgResponse, composite, desc);
        composite.b(desc);
    }

    @Override
    public final uc.b_2[] c() {
        return new uc.b_2[]{new xc.d_2(OneChannelEpgDTOSerializer.INSTANCE, 0), OneChannelEpgMetaDTOSerializer.INSTANCE};
    }

    @Override
    public final vc.g_2 a() {
        return descriptor;
    }
}

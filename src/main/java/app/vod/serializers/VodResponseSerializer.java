/*
 * Encodes and decodes a VodResponse made of meta, facets, pagination and an items list, at indices
 * 0 to 3. Nested values are handed to the serializers for the meta, facets, pagination and item
 * types, so one decode walks the whole response tree. facets is the only optional element. b()
 * builds the response from the decoded objects and a presence mask; d() delegates to
 * VodResponse.write$Self.
 */
package app.vod.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodFacetsDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodMetaDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodPaginationDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodResponse;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class VodResponseSerializer implements xc.y_2 {
    public static final VodResponseSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        VodResponseSerializer vodResponseSerializer = new VodResponseSerializer();
        INSTANCE = vodResponseSerializer;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodResponse", vodResponseSerializer, 4);
        serialDescriptor.addElement("meta", false);
        // The true argument makes facets optional; the other three elements are required.
        serialDescriptor.addElement("facets", true);
        serialDescriptor.addElement("pagination", false);
        serialDescriptor.addElement("items", false);
        descriptor = serialDescriptor;
    }

    @Override
    public vc.g_2 a() {
        return descriptor;
    }

    @Override
    public uc.b_2[] c() {
        // The facets serializer goes through androidx.leanback.widget.z_2.m, and items wrap
        // VodItemSerializer in xc.d_2, in the same order as the descriptor.
        uc.b_2 nullableFacets = androidx.leanback.widget.z_2.m(VodFacetsSerializer.INSTANCE);
        return new uc.b_2[]{VodMetaSerializer.INSTANCE, nullableFacets, VodPaginationSerializer.INSTANCE, new xc.d_2(VodItemSerializer.INSTANCE, 0)};
    }

    @Override
    public Object b(wc.c_2 decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        wc.a_2 input = decoder.c(serialDescriptor);
        Object meta = null;
        Object facets = null;
        Object pagination = null;
        Object items = null;
        int mask = 0;
        boolean reading = true;
        while (reading) {
            int index = input.m(serialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                meta = input.o(serialDescriptor, 0, VodMetaSerializer.INSTANCE, meta);
                mask |= 1;
            } else if (index == 1) {
                // facets is read with input.i, while the other elements use input.o; this matches
                // the different way facets is set up in c().
                facets = input.i(serialDescriptor, 1, VodFacetsSerializer.INSTANCE, facets);
                mask |= 2;
            } else if (index == 2) {
                pagination = input.o(serialDescriptor, 2, VodPaginationSerializer.INSTANCE, pagination);
                mask |= 4;
            } else if (index != 3) {
                throw new UnknownFieldException(index);
            } else {
                items = input.o(serialDescriptor, 3, new xc.d_2(VodItemSerializer.INSTANCE, 0), items);
                // Mask bits are 1, 2, 4 and 8 in index order: a response without facets gives 13,
                // a complete one gives 15.
                mask |= 8;
            }
        }
        input.b(serialDescriptor);
        // The Object locals are cast to their DTO types here, so a mismatched serializer would
        // fail at this line.
        return new VodResponse(mask, (VodMetaDTO) meta, (VodFacetsDTO) facets, (VodPaginationDTO) pagination, (List) items, null);
    }

    @Override
    public void d(wc.d_2 encoder, Object obj) {
        VodResponse response = (VodResponse) obj;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        wc.b_2 output = encoder.c(serialDescriptor);
        VodResponse.write$Self(response, output, serialDescriptor);
        output.b(serialDescriptor);
    }
}

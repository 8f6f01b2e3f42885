/*
 * Converts a StartCountryDTO to and from two string elements, code and title. One INSTANCE and one
 * DESCRIPTOR are built statically. b() reads elements by index and builds the DTO, and d() passes
 * writing to StartCountryDTO.write$Self. Both work through a composite opened with c(descriptor)
 * and finished with b(descriptor).
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartCountryDTO;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import xc.c1_2;

public final class StartCountryDTOSerializer implements xc.y_2 {

	public static final StartCountryDTOSerializer INSTANCE;

	public static final PluginGeneratedSerialDescriptor DESCRIPTOR;

	static {
		StartCountryDTOSerializer startCountryDTOSerializer = new StartCountryDTOSerializer();
		INSTANCE = startCountryDTOSerializer;
		// The count 2 matches the two addElement calls; code takes index 0 and title index 1, and
		// both are optional.
		PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartCountryDTO", startCountryDTOSerializer, 2);
		pluginGeneratedSerialDescriptor.addElement("code", true);
		pluginGeneratedSerialDescriptor.addElement("title", true);
		DESCRIPTOR = pluginGeneratedSerialDescriptor;
	}

	@Override
	public final vc.g_2 a() {
		return DESCRIPTOR;
	}

	@Override
	public final uc.b_2[] c() {
		c1_2 stringSerializer = c1_2.a;
		// One serializer object serves both slots, in descriptor order.
		return new uc.b_2[]{stringSerializer, stringSerializer};
	}

	@Override
	public final Object b(wc.c_2 decoder) {
		l9.g_2.k(decoder, "decoder");
		PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
		wc.a_2 composite = decoder.c(descriptor);
		// bit set of the fields that were read
		int seen = 0;
		boolean reading = true;
		String code = null;
		String title = null;
		// The loop accepts only indices 0 and 1, besides the -1 that ends it; a repeated index
		// replaces the earlier string.
		while (reading) {
			int index = composite.m(descriptor);
			if (index == -1) {
				reading = false;
			} else if (index == 0) {
				code = composite.x(descriptor, 0);
				seen |= 1;
			} else {
				if (index != 1) {
					throw new UnknownFieldException(index);
				}
				title = composite.x(descriptor, 1);
				seen |= 2;
			}
		}
		composite.b(descriptor);
		// If only title arrives, seen is 2 and code stays null.
		return new StartCountryDTO(seen, code, title, null);
	}

	@Override
	public final void d(wc.d_2 encoder, Object obj) {
		StartCountryDTO value = (StartCountryDTO) obj;
		l9.g_2.k(encoder, "encoder");
		l9.g_2.k(value, "value");
		PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
		wc.b_2 composite = encoder.c(descriptor);
		StartCountryDTO.write$Self(value, composite, descriptor);
		composite.b(descriptor);
	}
}

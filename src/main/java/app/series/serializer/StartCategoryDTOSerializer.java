/*
 * Converts a StartCategoryDTO to and from three string elements: url, slug and title. The static
 * block builds one INSTANCE and its DESCRIPTOR. b() reads elements by descriptor index into locals
 * and builds the DTO, while d() passes writing to StartCategoryDTO.write$Self. Each of them runs
 * between a c(descriptor) call and a closing b(descriptor) call.
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartCategoryDTO;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import xc.c1_2;

public final class StartCategoryDTOSerializer implements xc.y_2 {

	public static final StartCategoryDTOSerializer INSTANCE;

	public static final PluginGeneratedSerialDescriptor DESCRIPTOR;

	static {
		StartCategoryDTOSerializer startCategoryDTOSerializer = new StartCategoryDTOSerializer();
		INSTANCE = startCategoryDTOSerializer;
		// The element count 3 matches the addElement calls, whose order fixes the indices 0 to 2
		// used by b(); true marks each element optional.
		PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartCategoryDTO", startCategoryDTOSerializer, 3);
		pluginGeneratedSerialDescriptor.addElement("url", true);
		pluginGeneratedSerialDescriptor.addElement("slug", true);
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
		return new uc.b_2[]{stringSerializer, stringSerializer, stringSerializer};
	}

	@Override
	public final Object b(wc.c_2 decoder) {
		l9.g_2.k(decoder, "decoder");
		PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
		wc.a_2 composite = decoder.c(descriptor);
		// bit set of the fields that were read
		int seen = 0;
		boolean reading = true;
		String url = null;
		String slug = null;
		String title = null;
		// Each pass reads the element that m() names. -1 ends the loop, indices above 2 throw, and
		// a repeated index overwrites the earlier value.
		while (reading) {
			int index = composite.m(descriptor);
			if (index == -1) {
				reading = false;
			} else if (index == 0) {
				url = composite.x(descriptor, 0);
				seen |= 1;
			} else if (index == 1) {
				slug = composite.x(descriptor, 1);
				seen |= 2;
			} else {
				if (index != 2) {
					throw new UnknownFieldException(index);
				}
				title = composite.x(descriptor, 2);
				seen |= 4;
			}
		}
		composite.b(descriptor);
		// Missing elements stay null with their bit clear: reading only url and title gives seen =
		// 1 | 4 = 5.
		return new StartCategoryDTO(seen, url, slug, title, null);
	}

	@Override
	public final void d(wc.d_2 encoder, Object obj) {
		StartCategoryDTO value = (StartCategoryDTO) obj;
		l9.g_2.k(encoder, "encoder");
		l9.g_2.k(value, "value");
		PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
		wc.b_2 composite = encoder.c(descriptor);
		StartCategoryDTO.write$Self(value, composite, descriptor);
		composite.b(descriptor);
	}
}

/*
 * Converts a StartGenreDTO to and from the elements id, title and count. The static block builds
 * one INSTANCE and its DESCRIPTOR. b() reads elements by index into locals and builds the DTO, and
 * d() passes writing to StartGenreDTO.write$Self. Both are bracketed by c(descriptor) and
 * b(descriptor).
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartGenreDTO;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import xc.c1_2;

public final class StartGenreDTOSerializer implements xc.y_2 {

	public static final StartGenreDTOSerializer INSTANCE;

	public static final PluginGeneratedSerialDescriptor DESCRIPTOR;

	static {
		StartGenreDTOSerializer startGenreDTOSerializer = new StartGenreDTOSerializer();
		INSTANCE = startGenreDTOSerializer;
		PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartGenreDTO", startGenreDTOSerializer, 3);
		// id and title are added with false, so only count is marked optional.
		pluginGeneratedSerialDescriptor.addElement("id", false);
		pluginGeneratedSerialDescriptor.addElement("title", false);
		pluginGeneratedSerialDescriptor.addElement("count", true);
		DESCRIPTOR = pluginGeneratedSerialDescriptor;
	}

	@Override
	public final vc.g_2 a() {
		return DESCRIPTOR;
	}

	@Override
	public final uc.b_2[] c() {
		c1_2 stringSerializer = c1_2.a;
		// id and title share one serializer object; count, at index 2, uses xc.d0_2.a and is read
		// in b() with E() rather than x().
		return new uc.b_2[]{stringSerializer, stringSerializer, xc.d0_2.a};
	}

	@Override
	public final Object b(wc.c_2 decoder) {
		l9.g_2.k(decoder, "decoder");
		PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
		wc.a_2 composite = decoder.c(descriptor);
		int count = 0;
		String id = null;
		String title = null;
		// bit set of the fields that were read
		int seen = 0;
		boolean reading = true;
		// -1 ends the loop, indices above 2 throw, and a repeated index overwrites the earlier
		// value.
		while (reading) {
			int index = composite.m(descriptor);
			if (index == -1) {
				reading = false;
			} else if (index == 0) {
				id = composite.x(descriptor, 0);
				seen |= 1;
			} else if (index == 1) {
				title = composite.x(descriptor, 1);
				seen |= 2;
			} else {
				if (index != 2) {
					throw new UnknownFieldException(index);
				}
				count = composite.E(descriptor, 2);
				seen |= 4;
			}
		}
		composite.b(descriptor);
		// A payload with only id and title leaves count at 0 and gives seen = 1 | 2 = 3.
		return new StartGenreDTO(seen, id, title, count, null);
	}

	@Override
	public final void d(wc.d_2 encoder, Object obj) {
		StartGenreDTO value = (StartGenreDTO) obj;
		l9.g_2.k(encoder, "encoder");
		l9.g_2.k(value, "value");
		PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
		wc.b_2 composite = encoder.c(descriptor);
		StartGenreDTO.write$Self(value, composite, descriptor);
		composite.b(descriptor);
	}
}

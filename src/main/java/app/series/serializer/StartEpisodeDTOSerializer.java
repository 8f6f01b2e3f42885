/*
 * Converts a StartEpisodeDTO to and from seven elements: id, number, title, original_title,
 * duration, stream_url and poster. The static block builds one INSTANCE and its DESCRIPTOR. c()
 * lists element serializers in descriptor order, and b() decodes into locals and builds the DTO.
 * d() delegates to StartEpisodeDTO.write$Self between c(descriptor) and b(descriptor).
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartEpisodeDTO;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import xc.c1_2;

public final class StartEpisodeDTOSerializer implements xc.y_2 {

	public static final StartEpisodeDTOSerializer INSTANCE;

	public static final PluginGeneratedSerialDescriptor DESCRIPTOR;

	static {
		StartEpisodeDTOSerializer startEpisodeDTOSerializer = new StartEpisodeDTOSerializer();
		INSTANCE = startEpisodeDTOSerializer;
		PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartEpisodeDTO", startEpisodeDTOSerializer, 7);
		pluginGeneratedSerialDescriptor.addElement("id", true);
		// number is the only element added with false, so unlike the others it is not marked
		// optional.
		pluginGeneratedSerialDescriptor.addElement("number", false);
		pluginGeneratedSerialDescriptor.addElement("title", true);
		pluginGeneratedSerialDescriptor.addElement("original_title", true);
		pluginGeneratedSerialDescriptor.addElement("duration", true);
		pluginGeneratedSerialDescriptor.addElement("stream_url", true);
		pluginGeneratedSerialDescriptor.addElement("poster", true);
		DESCRIPTOR = pluginGeneratedSerialDescriptor;
	}

	@Override
	public final vc.g_2 a() {
		return DESCRIPTOR;
	}

	@Override
	public final uc.b_2[] c() {
		c1_2 stringSerializer = c1_2.a;
		// Every slot except number goes through z_2.m. number and duration share xc.d0_2.a, yet
		// b() reads number with E() and duration with i().
		return new uc.b_2[]{androidx.leanback.widget.z_2.m(stringSerializer), xc.d0_2.a, androidx.leanback.widget.z_2.m(stringSerializer), androidx.leanback.widget.z_2.m(stringSerializer), androidx.leanback.widget.z_2.m(xc.d0_2.a), androidx.leanback.widget.z_2.m(stringSerializer), androidx.leanback.widget.z_2.m(stringSerializer)};
	}

	@Override
	public final Object b(wc.c_2 decoder) {
		l9.g_2.k(decoder, "decoder");
		PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
		wc.a_2 composite = decoder.c(descriptor);
		Object id = null;
		boolean reading = true;
		// bit set of the fields that were read
		int seen = 0;
		// If number never arrives, it stays 0 and bit 2 remains clear.
		int number = 0;
		Object title = null;
		Object originalTitle = null;
		Object duration = null;
		Object streamUrl = null;
		Object poster = null;
		// Indices 0 to 6 follow descriptor order; -1 ends the loop and anything else throws
		// UnknownFieldException.
		while (reading) {
			int index = composite.m(descriptor);
			switch (index) {
				case -1:
					reading = false;
					break;
				case 0:
					// Each i() call receives the value read so far for that element as its last
					// argument.
					id = composite.i(descriptor, 0, c1_2.a, id);
					seen |= 1;
					break;
				case 1:
					number = composite.E(descriptor, 1);
					seen |= 2;
					break;
				case 2:
					title = composite.i(descriptor, 2, c1_2.a, title);
					seen |= 4;
					break;
				case 3:
					originalTitle = composite.i(descriptor, 3, c1_2.a, originalTitle);
					seen |= 8;
					break;
				case 4:
					duration = composite.i(descriptor, 4, xc.d0_2.a, duration);
					seen |= 16;
					break;
				case 5:
					streamUrl = composite.i(descriptor, 5, c1_2.a, streamUrl);
					seen |= 32;
					break;
				case 6:
					poster = composite.i(descriptor, 6, c1_2.a, poster);
					seen |= 64;
					break;
				default:
					throw new UnknownFieldException(index);
			}
		}
		composite.b(descriptor);
		// The locals held as Object are cast back to String or Integer here; for example,
		// receiving id, number and poster gives seen = 1 | 2 | 64 = 67.
		return new StartEpisodeDTO(seen, (String) id, number, (String) title, (String) originalTitle, (Integer) duration, (String) streamUrl, (String) poster, null);
	}

	@Override
	public final void d(wc.d_2 encoder, Object obj) {
		StartEpisodeDTO value = (StartEpisodeDTO) obj;
		l9.g_2.k(encoder, "encoder");
		l9.g_2.k(value, "value");
		PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
		wc.b_2 composite = encoder.c(descriptor);
		StartEpisodeDTO.write$Self(value, composite, descriptor);
		composite.b(descriptor);
	}
}

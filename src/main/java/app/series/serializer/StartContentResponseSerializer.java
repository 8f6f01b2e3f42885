/*
 * Converts a StartContentResponse to and from six elements: success, total, the movies and series
 * lists, the genres list and an error string. The static block builds one INSTANCE and its
 * DESCRIPTOR. c() lists element serializers in descriptor order, and b() decodes into locals and
 * builds the response. d() delegates to StartContentResponse.write$Self between c(descriptor) and
 * b(descriptor) on the encoder.
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartContentResponse;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import xc.c1_2;

public final class StartContentResponseSerializer implements xc.y_2 {

	public static final StartContentResponseSerializer INSTANCE;

	public static final PluginGeneratedSerialDescriptor DESCRIPTOR;

	static {
		StartContentResponseSerializer startContentResponseSerializer = new StartContentResponseSerializer();
		INSTANCE = startContentResponseSerializer;
		// The count 6 must equal the addElement calls, whose order sets the indices 0 to 5; every
		// element is marked optional.
		PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartContentResponse", startContentResponseSerializer, 6);
		pluginGeneratedSerialDescriptor.addElement("success", true);
		pluginGeneratedSerialDescriptor.addElement("total", true);
		pluginGeneratedSerialDescriptor.addElement("movies", true);
		pluginGeneratedSerialDescriptor.addElement("series", true);
		pluginGeneratedSerialDescriptor.addElement("genres", true);
		pluginGeneratedSerialDescriptor.addElement("error", true);
		DESCRIPTOR = pluginGeneratedSerialDescriptor;
	}

	@Override
	public final vc.g_2 a() {
		return DESCRIPTOR;
	}

	@Override
	public final uc.b_2[] c() {
		// Each xc.d_2 wraps the element serializer of the matching Start DTO type, and b()
		// rebuilds the same pairs when it reads.
		xc.d_2 listSerializer = new xc.d_2(StartMovieDTOSerializer.INSTANCE, 0);
		xc.d_2 listSerializer2 = new xc.d_2(StartSeriesDtoSerializer.INSTANCE, 0);
		// Only genres and error go through z_2.m here, and b() reads exactly those two with i(),
		// while movies and series use o().
		uc.b_2 genresSerializer = androidx.leanback.widget.z_2.m(new xc.d_2(StartGenreDTOSerializer.INSTANCE, 0));
		uc.b_2 errorSerializer = androidx.leanback.widget.z_2.m(c1_2.a);
		return new uc.b_2[]{xc.g_2.a, xc.d0_2.a, listSerializer, listSerializer2, genresSerializer, errorSerializer};
	}

	@Override
	public final Object b(wc.c_2 decoder) {
		l9.g_2.k(decoder, "decoder");
		PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
		wc.a_2 composite = decoder.c(descriptor);
		boolean reading = true;
		Object movies = null;
		Object series = null;
		Object genres = null;
		Object error = null;
		// bit set of the fields that were read
		int seen = 0;
		boolean success = false;
		int total = 0;
		// Indices follow descriptor order; -1 stops the loop and any index above 5 throws
		// UnknownFieldException.
		while (reading) {
			int index = composite.m(descriptor);
			switch (index) {
				case -1:
					reading = false;
					break;
				case 0:
					success = composite.n(descriptor, 0);
					seen |= 1;
					break;
				case 1:
					total = composite.E(descriptor, 1);
					seen |= 2;
					break;
				case 2:
					// The value read so far is passed back in as the last argument, so a repeated
					// movies element hands the earlier list to o().
					movies = composite.o(descriptor, 2, new xc.d_2(StartMovieDTOSerializer.INSTANCE, 0), movies);
					seen |= 4;
					break;
				case 3:
					series = composite.o(descriptor, 3, new xc.d_2(StartSeriesDtoSerializer.INSTANCE, 0), series);
					seen |= 8;
					break;
				case 4:
					genres = composite.i(descriptor, 4, new xc.d_2(StartGenreDTOSerializer.INSTANCE, 0), genres);
					seen |= 16;
					break;
				case 5:
					error = composite.i(descriptor, 5, c1_2.a, error);
					seen |= 32;
					break;
				default:
					throw new UnknownFieldException(index);
			}
		}
		composite.b(descriptor);
		// Untouched elements keep null, false or 0; for example, receiving only success and movies
		// gives seen = 1 | 4 = 5.
		return new StartContentResponse(seen, success, total, (List) movies, (List) series, (List) genres, (String) error, null);
	}

	@Override
	public final void d(wc.d_2 encoder, Object obj) {
		StartContentResponse value = (StartContentResponse) obj;
		l9.g_2.k(encoder, "encoder");
		l9.g_2.k(value, "value");
		PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
		wc.b_2 composite = encoder.c(descriptor);
		StartContentResponse.write$Self(value, composite, descriptor);
		composite.b(descriptor);
	}
}

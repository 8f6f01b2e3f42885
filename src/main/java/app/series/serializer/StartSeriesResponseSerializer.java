/*
 * Converts a StartSeriesResponse to and from five elements: success, total, a series list, a
 * genres list and an error string. The static block builds one INSTANCE and its DESCRIPTOR. c()
 * lists element serializers by descriptor index, and b() decodes into locals and builds the
 * response. d() delegates to StartSeriesResponse.write$Self between c(descriptor) and
 * b(descriptor).
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartSeriesResponse;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import xc.c1_2;

public final class StartSeriesResponseSerializer implements xc.y_2 {

	public static final StartSeriesResponseSerializer INSTANCE;

	public static final PluginGeneratedSerialDescriptor DESCRIPTOR;

	static {
		StartSeriesResponseSerializer startSeriesResponseSerializer = new StartSeriesResponseSerializer();
		INSTANCE = startSeriesResponseSerializer;
		// The count 5 matches the addElement calls, whose order sets the indices 0 to 4; all are
		// marked optional.
		PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartSeriesResponse", startSeriesResponseSerializer, 5);
		pluginGeneratedSerialDescriptor.addElement("success", true);
		pluginGeneratedSerialDescriptor.addElement("total", true);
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
		xc.d_2 listSerializer = new xc.d_2(StartSeriesDtoSerializer.INSTANCE, 0);
		// genres and error go through z_2.m while series does not, which matches b(): it reads
		// series with o() and the other two with i().
		uc.b_2 genresSerializer = androidx.leanback.widget.z_2.m(new xc.d_2(StartGenreDTOSerializer.INSTANCE, 0));
		uc.b_2 errorSerializer = androidx.leanback.widget.z_2.m(c1_2.a);
		return new uc.b_2[]{xc.g_2.a, xc.d0_2.a, listSerializer, genresSerializer, errorSerializer};
	}

	@Override
	public final Object b(wc.c_2 decoder) {
		l9.g_2.k(decoder, "decoder");
		PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
		wc.a_2 composite = decoder.c(descriptor);
		boolean reading = true;
		Object series = null;
		Object genres = null;
		Object error = null;
		// bit set of the fields that were read
		int seen = 0;
		boolean success = false;
		int total = 0;
		// -1 ends the loop and any index above 4 throws UnknownFieldException; the value decoded
		// so far is passed back into each o() or i() call.
		while (reading) {
			int index = composite.m(descriptor);
			if (index == -1) {
				reading = false;
			} else if (index == 0) {
				success = composite.n(descriptor, 0);
				seen |= 1;
			} else if (index == 1) {
				total = composite.E(descriptor, 1);
				seen |= 2;
			} else if (index == 2) {
				// The series serializer is rebuilt here and wraps the same
				// StartSeriesDtoSerializer.INSTANCE as in c().
				series = composite.o(descriptor, 2, new xc.d_2(StartSeriesDtoSerializer.INSTANCE, 0), series);
				seen |= 4;
			} else if (index == 3) {
				genres = composite.i(descriptor, 3, new xc.d_2(StartGenreDTOSerializer.INSTANCE, 0), genres);
				seen |= 8;
			} else {
				if (index != 4) {
					throw new UnknownFieldException(index);
				}
				error = composite.i(descriptor, 4, c1_2.a, error);
				seen |= 16;
			}
		}
		composite.b(descriptor);
		// Missing elements keep false, 0 or null; a payload with success, series and error gives
		// seen = 1 | 4 | 16 = 21.
		return new StartSeriesResponse(seen, success, total, (List) series, (List) genres, (String) error, null);
	}

	@Override
	public final void d(wc.d_2 encoder, Object obj) {
		StartSeriesResponse value = (StartSeriesResponse) obj;
		l9.g_2.k(encoder, "encoder");
		l9.g_2.k(value, "value");
		PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
		wc.b_2 composite = encoder.c(descriptor);
		StartSeriesResponse.write$Self(value, composite, descriptor);
		composite.b(descriptor);
	}
}

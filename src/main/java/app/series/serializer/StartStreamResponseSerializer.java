/*
 * Converts a StartStreamResponse to and from five elements: success plus the strings stream_url,
 * url, error and message. The static block builds one INSTANCE and its DESCRIPTOR. b() decodes
 * elements by index into locals and builds the response. d() delegates to
 * StartStreamResponse.write$Self between c(descriptor) and b(descriptor).
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartStreamResponse;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import xc.c1_2;

public final class StartStreamResponseSerializer implements xc.y_2 {

	public static final StartStreamResponseSerializer INSTANCE;

	public static final PluginGeneratedSerialDescriptor DESCRIPTOR;

	static {
		StartStreamResponseSerializer startStreamResponseSerializer = new StartStreamResponseSerializer();
		INSTANCE = startStreamResponseSerializer;
		// The count 5 must equal the addElement calls; their order sets the indices 0 to 4, and
		// all elements are marked optional.
		PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartStreamResponse", startStreamResponseSerializer, 5);
		pluginGeneratedSerialDescriptor.addElement("success", true);
		pluginGeneratedSerialDescriptor.addElement("stream_url", true);
		pluginGeneratedSerialDescriptor.addElement("url", true);
		pluginGeneratedSerialDescriptor.addElement("error", true);
		pluginGeneratedSerialDescriptor.addElement("message", true);
		DESCRIPTOR = pluginGeneratedSerialDescriptor;
	}

	@Override
	public final vc.g_2 a() {
		return DESCRIPTOR;
	}

	@Override
	public final uc.b_2[] c() {
		c1_2 stringSerializer = c1_2.a;
		// success uses xc.g_2.a and is read with n(); the four string slots go through z_2.m and
		// are read with i().
		return new uc.b_2[]{xc.g_2.a, androidx.leanback.widget.z_2.m(stringSerializer), androidx.leanback.widget.z_2.m(stringSerializer), androidx.leanback.widget.z_2.m(stringSerializer), androidx.leanback.widget.z_2.m(stringSerializer)};
	}

	@Override
	public final Object b(wc.c_2 decoder) {
		l9.g_2.k(decoder, "decoder");
		PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
		wc.a_2 composite = decoder.c(descriptor);
		boolean reading = true;
		Object streamUrl = null;
		Object url = null;
		Object error = null;
		Object message = null;
		// bit set of the fields that were read
		int seen = 0;
		// success stays false unless index 0 is read.
		boolean success = false;
		// -1 ends the loop, indices above 4 throw, and each i() call receives the value read so
		// far for its element.
		while (reading) {
			int index = composite.m(descriptor);
			if (index == -1) {
				reading = false;
			} else if (index == 0) {
				success = composite.n(descriptor, 0);
				seen |= 1;
			} else if (index == 1) {
				streamUrl = composite.i(descriptor, 1, c1_2.a, streamUrl);
				seen |= 2;
			} else if (index == 2) {
				url = composite.i(descriptor, 2, c1_2.a, url);
				seen |= 4;
			} else if (index == 3) {
				error = composite.i(descriptor, 3, c1_2.a, error);
				seen |= 8;
			} else {
				if (index != 4) {
					throw new UnknownFieldException(index);
				}
				message = composite.i(descriptor, 4, c1_2.a, message);
				seen |= 16;
			}
		}
		composite.b(descriptor);
		// stream_url and url are kept as separate fields; if only url arrives, seen is 4,
		// streamUrl stays null and success stays false.
		return new StartStreamResponse(seen, success, (String) streamUrl, (String) url, (String) error, (String) message, null);
	}

	@Override
	public final void d(wc.d_2 encoder, Object obj) {
		StartStreamResponse value = (StartStreamResponse) obj;
		l9.g_2.k(encoder, "encoder");
		l9.g_2.k(value, "value");
		PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
		wc.b_2 composite = encoder.c(descriptor);
		StartStreamResponse.write$Self(value, composite, descriptor);
		composite.b(descriptor);
	}
}

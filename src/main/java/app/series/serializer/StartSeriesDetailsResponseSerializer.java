/*
 * Converts StartSeriesDetailsResponse objects to and from a structured encoding with three fields:
 * success, series and error. The static block builds one shared instance and a descriptor that
 * names the fields in index order. deserialize reads elements by index and records in a bit mask
 * which ones arrived, reading the nested series through StartSeriesDtoSerializer. serialize hands
 * the writing to the response class's own write$Self.
 */
package app.series.serializer;

import androidx.leanback.widget.z_2;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartSeriesDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartSeriesDetailsResponse;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.jvm.internal.Intrinsics;

import serialapi.KSerializer;

import serialbuiltins.BooleanSerializer;
import serialbuiltins.DtoSerializer;
import serialbuiltins.StringSerializer;

import serialdescriptors.SerialDescriptor;

import serialencoding.CompositeDecoder;
import serialencoding.CompositeEncoder;
import serialencoding.Decoder;
import serialencoding.Encoder;

public final class StartSeriesDetailsResponseSerializer implements DtoSerializer {
    public static final StartSeriesDetailsResponseSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        StartSeriesDetailsResponseSerializer startSeriesDetailsResponseSerializer = new StartSeriesDetailsResponseSerializer();
        INSTANCE = startSeriesDetailsResponseSerializer;
        // The element count of 3 must equal the number of addElement calls below, and every field
        // here is flagged true.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartSeriesDetailsResponse", startSeriesDetailsResponseSerializer, 3);
        serialDescriptor.addElement("success", true);
        serialDescriptor.addElement("series", true);
        serialDescriptor.addElement("error", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
        boolean success = false;
        Object series = null;
        boolean decoding = true;
        // Element i sets bit 1 << i, so input carrying only success and error gives 1 | 4 = 5; the
        // mask is passed to the constructor along with the values.
        int seenMask = 0;
        Object error = null;
        while (decoding) {
            int index = composite.decodeElementIndex(serialDescriptor);
            // -1 means the decoder has no more elements; indexes may arrive in any order, so the
            // loop runs until it sees -1.
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                success = composite.decodeBooleanElement(serialDescriptor, 0);
                seenMask |= 1;
            } else if (index == 1) {
                series = composite.decodeNullableSerializableElement(serialDescriptor, 1, StartSeriesDtoSerializer.INSTANCE, series);
                seenMask |= 2;
            } else {
                if (index != 2) {
                    // Any index beyond the three declared elements aborts decoding.
                    throw new UnknownFieldException(index);
                }
                error = composite.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, error);
                seenMask |= 4;
            }
        }
        composite.endStructure(serialDescriptor);
        // Fields that never arrived keep their starting values (false or null) here; the trailing
        // null fills the constructor's last parameter.
        return new StartSeriesDetailsResponse(seenMask, success, (StartSeriesDTO) series, (String) error, null);
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer nullableSeries = z_2.m(StartSeriesDtoSerializer.INSTANCE);
        KSerializer nullableError = z_2.m(StringSerializer.INSTANCE);
        // Order must follow the descriptor: success at index 0, then series, then error.
        return new KSerializer[]{BooleanSerializer.INSTANCE, nullableSeries, nullableError};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        StartSeriesDetailsResponse startSeriesDetailsResponse = (StartSeriesDetailsResponse) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(startSeriesDetailsResponse, "value");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        // write$Self emits the elements and must sit between beginStructure and endStructure.
        StartSeriesDetailsResponse.write$Self(startSeriesDetailsResponse, composite, serialDescriptor);
        composite.endStructure(serialDescriptor);
    }
}

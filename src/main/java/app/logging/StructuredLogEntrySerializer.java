/*
 * Converts StructuredLogEntry to and from any kotlinx.serialization format using one static
 * descriptor of sixteen elements. The static block creates INSTANCE and then the descriptor. The
 * descriptor's element indexes are the shared key linking deserialize's switch, the positions in
 * childSerializers' array, serialize's calls and the bit 1 << index recorded for each element
 * read. deserialize collects values plus a bit mask and hands both to the mask constructor, which
 * enforces the required fields and applies defaults. serialize writes elements in index order and
 * leaves out optional ones that hold their default.
 */
package app.logging;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;

public final class StructuredLogEntrySerializer implements GeneratedSerializer {
    public static final StructuredLogEntrySerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // INSTANCE is assigned before the descriptor is built because the descriptor constructor
        // receives it as its serializer.
        StructuredLogEntrySerializer serializer = new StructuredLogEntrySerializer();
        INSTANCE = serializer;

        // The capacity of 16 must equal the number of addElement calls below; the serial name
        // given here, not the Java class name, identifies the descriptor.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.util.logging.model.StructuredLogEntry", INSTANCE, 16);
        // The second argument marks an element optional: only app, brand, channel and error_type
        // may be absent from input, matching the four bits left out of the constructor's required
        // mask 40953; reordering these calls shifts every index used elsewhere in this class.
        desc.addElement("ts", false);
        desc.addElement("app", true);
        desc.addElement("brand", true);
        desc.addElement("endpoint", false);
        desc.addElement("method", false);
        desc.addElement("status", false);
        desc.addElement("latency_ms", false);
        desc.addElement("client_id", false);
        desc.addElement("ip", false);
        desc.addElement("device", false);
        desc.addElement("os", false);
        desc.addElement("os_ver", false);
        desc.addElement("app_version", false);
        desc.addElement("channel", true);
        desc.addElement("error_type", true);
        desc.addElement("msg", false);

        descriptor = desc;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        // beginStructure is paired with endStructure after the last element is read.
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        // Placeholders for absent elements; the mask constructor replaces absent optional ones
        // with their defaults and rejects input in which a required one stayed unset.
        String timestamp = null;
        String app = null;
        String brand = null;
        String endpoint = null;
        String method = null;
        int status = 0;
        long latencyMs = 0L;
        String clientId = null;
        String ip = null;
        String device = null;
        String os = null;
        String osVersion = null;
        String appVersion = null;
        String channel = null;
        String errorType = null;
        String msg = null;
        // Bit 1 << index is set for each element read; a key seen twice leaves its bit set and the
        // later value wins.
        int readAllMask = 0;

        boolean running = true;
        while (running) {
            // The decoder reports element indexes in input order, not declaration order, and
            // returns -1 once the structure has no more elements.
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1:
                    running = false;
                    break;
                case 0:
                    timestamp = input.decodeStringElement(serialDesc, 0);
                    readAllMask |= 1;
                    break;
                case 1:
                    app = input.decodeStringElement(serialDesc, 1);
                    readAllMask |= 2;
                    break;
                case 2:
                    brand = input.decodeStringElement(serialDesc, 2);
                    readAllMask |= 4;
                    break;
                case 3:
                    endpoint = input.decodeStringElement(serialDesc, 3);
                    readAllMask |= 8;
                    break;
                case 4:
                    method = input.decodeStringElement(serialDesc, 4);
                    readAllMask |= 16;
                    break;
                case 5:
                    status = input.decodeIntElement(serialDesc, 5);
                    readAllMask |= 32;
                    break;
                case 6:
                    latencyMs = input.decodeLongElement(serialDesc, 6);
                    readAllMask |= 64;
                    break;
                case 7:
                    clientId = input.decodeStringElement(serialDesc, 7);
                    readAllMask |= 128;
                    break;
                case 8:
                    ip = input.decodeStringElement(serialDesc, 8);
                    readAllMask |= 256;
                    break;
                case 9:
                    device = input.decodeStringElement(serialDesc, 9);
                    readAllMask |= 512;
                    break;
                case 10:
                    os = input.decodeStringElement(serialDesc, 10);
                    readAllMask |= 1024;
                    break;
                case 11:
                    osVersion = input.decodeStringElement(serialDesc, 11);
                    readAllMask |= 2048;
                    break;
                case 12:
                    appVersion = input.decodeStringElement(serialDesc, 12);
                    readAllMask |= 4096;
                    break;
                case 13:
                    // The String serializer is wrapped to accept null, and the value read so far
                    // is passed as the previous value; an explicit null still sets bit 8192, so
                    // channel stays null.
                    channel = (String) input.decodeNullableSerializableElement(serialDesc, 13, StringSerializer.INSTANCE, channel);
                    readAllMask |= 8192;
                    break;
                case 14:
                    errorType = (String) input.decodeNullableSerializableElement(serialDesc, 14, StringSerializer.INSTANCE, errorType);
                    readAllMask |= 16384;
                    break;
                case 15:
                    msg = input.decodeStringElement(serialDesc, 15);
                    readAllMask |= 32768;
                    break;
                // An index outside 0 to 15 means the decoder reported an element that this
                // descriptor does not define.
                default:
                    throw new UnknownFieldException(index);
            }
        }

        // The structure is closed before construction, so a missing-field failure in the
        // constructor comes only after all input is consumed.
        input.endStructure(serialDesc);
        // Example: input with every required element plus channel yields mask 49145, so the entry
        // keeps the channel it read, gets a null errorType and takes the default app and brand.
        return new StructuredLogEntry(
                readAllMask,
                timestamp,
                app,
                brand,
                endpoint,
                method,
                status,
                latencyMs,
                clientId,
                ip,
                device,
                os,
                osVersion,
                appVersion,
                channel,
                errorType,
                msg
        );
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Array positions must match descriptor indexes; 5 and 6 are the only non-string elements,
        // and 13 and 14 are the only nullable ones.
        StringSerializer s = StringSerializer.INSTANCE;
        KSerializer nullableStringSerializer = BuiltinSerializersKt.getNullable(s);
        KSerializer nullableErrorTypeSerializer = BuiltinSerializersKt.getNullable(s);
        KSerializer[] out = new KSerializer[16];
        out[0] = s;
        out[1] = s;
        out[2] = s;
        out[3] = s;
        out[4] = s;
        out[5] = IntSerializer.INSTANCE;
        out[6] = LongSerializer.INSTANCE;
        out[7] = s;
        out[8] = s;
        out[9] = s;
        out[10] = s;
        out[11] = s;
        out[12] = s;
        out[13] = nullableStringSerializer;
        out[14] = nullableErrorTypeSerializer;
        out[15] = s;
        return out;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        StructuredLogEntry values = (StructuredLogEntry) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(values, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        CompositeEncoder dto = output;
        dto.encodeStringElement(serialDesc, 0, values.timestamp);
        // An optional element is written when the encoder asks for defaults or when its value
        // differs from the constructor default; with defaults off, an entry built by the first
        // constructor never writes app or brand.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(values.app, "iptv")) {
            dto.encodeStringElement(serialDesc, 1, values.app);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(values.brand, "examplebrand")) {
            dto.encodeStringElement(serialDesc, 2, values.brand);
        }
        dto.encodeStringElement(serialDesc, 3, values.endpoint);
        dto.encodeStringElement(serialDesc, 4, values.method);
        dto.encodeIntElement(serialDesc, 5, values.status);
        dto.encodeLongElement(serialDesc, 6, values.latencyMs);
        dto.encodeStringElement(serialDesc, 7, values.clientId);
        dto.encodeStringElement(serialDesc, 8, values.ip);
        dto.encodeStringElement(serialDesc, 9, values.device);
        dto.encodeStringElement(serialDesc, 10, values.os);
        dto.encodeStringElement(serialDesc, 11, values.osVersion);
        dto.encodeStringElement(serialDesc, 12, values.appVersion);
        // With defaults off, a null channel is left out entirely; with defaults on, an explicit
        // null is written.
        if (output.shouldEncodeElementDefault(serialDesc, 13) || values.channel != null) {
            output.encodeNullableSerializableElement(serialDesc, 13, StringSerializer.INSTANCE, values.channel);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 14) || values.errorType != null) {
            output.encodeNullableSerializableElement(serialDesc, 14, StringSerializer.INSTANCE, values.errorType);
        }
        dto.encodeStringElement(serialDesc, 15, values.msg);
        // Closes the structure opened above; every element must be written between the two calls.
        output.endStructure(serialDesc);
    }
}

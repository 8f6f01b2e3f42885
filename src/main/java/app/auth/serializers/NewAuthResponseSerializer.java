/*
 * Converts NewAuthResponse objects to and from a structured encoding with three optional fields: a
 * channel list, a subscription expiry string and an error string. The static descriptor is built
 * once and shared by deserialize, serialize and childSerializers. The field indices 0, 1 and 2
 * used in deserialize follow the order in which the names are registered on the descriptor.
 * Decoding gathers the fields into locals and a presence mask, then hands both to the
 * NewAuthResponse constructor, while encoding leaves field output to NewAuthResponse.write$Self.
 */
package app.auth.serializers;

import androidx.leanback.widget.z_2;

import channeldto.ChannelSerializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.authorization.NewAuthResponse;

import descriptors.SerialDescriptor;

import encoding.CompositeDecoder;
import encoding.CompositeEncoder;
import encoding.Decoder;
import encoding.Encoder;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.f_2;

import kotlin.jvm.internal.Intrinsics;

import serialinternal.DtoSerializer;
import serialinternal.ListSerializer;
import serialinternal.StringSerializer;

import serialization.KSerializer;

public final class NewAuthResponseSerializer implements DtoSerializer {

    /**
     * The single shared instance is also passed into the descriptor below; static initializers run
     * in textual order, so it is already assigned when the static block runs.
     */
    public static final NewAuthResponseSerializer INSTANCE = new NewAuthResponseSerializer();
    public static final f_2 descriptor;

    static {
        f_2 serialDescriptorImpl = new f_2("com.ixvoro.iptv.framework.domain.model.dto.new_api.authorization.NewAuthResponse", INSTANCE, 3);
        serialDescriptorImpl.m("channels", true);
        serialDescriptorImpl.m("subscription_expires", true);
        serialDescriptorImpl.m("error", true);
        descriptor = serialDescriptorImpl;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        int bit;
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        f_2 serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        Object subscriptionExpires = null;
        boolean decodeContinue = true;
        Object error = null;
        Object channels = null;
        // Bit mask of the fields present in the input
        int presentFields = 0;
        // Reads indices until the decoder returns -1. Each known index decodes a nullable value,
        // passing in the earlier value for that field, and sets that field's bit. If a field
        // appears twice, its bit is simply set again. Example: input holding only error gives mask
        // 4 and leaves channels and subscriptionExpires null.
        while (decodeContinue) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                decodeContinue = false;
            } else if (index == 0) {
                channels = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, new ListSerializer(ChannelSerializer.INSTANCE, 0), channels);
                bit = 1;
                presentFields |= bit;
            } else if (index == 1) {
                subscriptionExpires = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, subscriptionExpires);
                bit = 2;
                presentFields |= bit;
            } else if (index != 2) {
                // Any index other than -1, 0, 1 or 2 aborts decoding with UnknownFieldException
                // before endStructure is reached.
                throw new UnknownFieldException(index);
            } else {
                error = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, error);
                bit = 4;
                presentFields |= bit;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new NewAuthResponse(presentFields, (List) channels, (String) subscriptionExpires, (String) error, null);
    }

    @Override
    public KSerializer[] childSerializers() {
        // Returns one serializer per field in index order, matching the serializers used in
        // deserialize.
        return new KSerializer[]{z_2.m(new ListSerializer(ChannelSerializer.INSTANCE, 0)), z_2.m(StringSerializer.INSTANCE), z_2.m(StringSerializer.INSTANCE)};
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        NewAuthResponse value = (NewAuthResponse) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        f_2 serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        NewAuthResponse.write$Self(value, compositeEncoder, serialDescriptor);
        compositeEncoder.endStructure(serialDescriptor);
    }

}

/*
 * kotlinx.serialization serializer for GetAlterexShowListAllResponse, made of three non-optional
 * parts: a list under data, a links object and a meta object. Decoding loops over element indexes
 * and hands each part to its own serializer: an xc.d_2 built around VideotekaShowSerializer for
 * data, AlterexShowListAllLinksDTOSerializer for links, and VideotekaShowMetaDTOSerializer for
 * meta. A bitmask tracks which parts were read. Encoding delegates to the response's write$Self
 * between beginStructure and endStructure.
 */
package model.videoteka;

import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.AlterexShowMetaDTO;
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.GetAlterexShowListAllResponse;
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.AlterexShowListAllLinksDTO;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import model.videoteka.select.VideotekaShowMetaDTOSerializer;
import model.videoteka.select.VideotekaShowSerializer;

public final class GetAlterexShowListAllResponseSerializer implements GeneratedSerializer {
    public static final GetAlterexShowListAllResponseSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // INSTANCE is assigned first because the descriptor constructor receives it.
        INSTANCE = new GetAlterexShowListAllResponseSerializer();
        // The serial name and element order must match GetAlterexShowListAllResponse, because
        // decoding maps indexes 0..2 onto these names.
        descriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.GetAlterexShowListAllResponse", INSTANCE, 3);
        descriptor.addElement("data", false);
        descriptor.addElement("links", false);
        descriptor.addElement("meta", false);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor descriptor = GetAlterexShowListAllResponseSerializer.descriptor;
        CompositeDecoder inputCompositeDecoder = decoder.beginStructure(descriptor);
        // Slots for data, links and meta; a key absent from the input leaves its slot null.
        Object list = null;
        boolean loop = true;
        Object obj = null;
        Object obj2 = null;
        // Bitmask of the parts read: 1 for data, 2 for links, 4 for meta. A response with all
        // three parts ends at 7, and one without meta ends at 3.
        int i = 0;

        while (loop) {
            // -1 означает, что все поля прочитаны
            int field = inputCompositeDecoder.decodeElementIndex(descriptor);

            if (field != -1) {
                // Поле 0 - это "data"
                if (field == 0) {
                    // A new xc.d_2 around VideotekaShowSerializer decodes the data element, and
                    // the value is later cast to List, so that serializer has to yield a List.
                    list = inputCompositeDecoder.decodeSerializableElement(descriptor, 0, new xc.d_2(VideotekaShowSerializer.INSTANCE, 0), list);
                    i |= 1;
                } else {
                    if (field == 1) {
                        // Links reuse the sibling AlterexShowListAllLinksDTOSerializer, so its
                        // four-string layout and bitmask apply inside this element.
                        obj = inputCompositeDecoder.decodeSerializableElement(descriptor, 1, AlterexShowListAllLinksDTOSerializer.INSTANCE,
                                obj);
                        i |= 2;
                    } else {
                        // Indexes beyond 2 end decoding with UnknownFieldException.
                        if (field != 2) {
                            throw new UnknownFieldException(field);
                        }

                        // The value decoded here is cast to AlterexShowMetaDTO when the response
                        // is built, so VideotekaShowMetaDTOSerializer must produce that type.
                        obj2 = inputCompositeDecoder.decodeSerializableElement(descriptor, 2, VideotekaShowMetaDTOSerializer.INSTANCE,
                                obj2);
                        i |= 4;

                    }
                }
            } else {
                loop = false;
            }
        }
        // The structure is closed before the response is built, so the decoder finishes the object
        // first.
        inputCompositeDecoder.endStructure(descriptor);
        // И возвращаем в итоге наш десериализованный данные класса 'GetAlterexShowListAllResponse'

        return new GetAlterexShowListAllResponse(i, (List) list, (AlterexShowListAllLinksDTO) obj, (AlterexShowMetaDTO) obj2, null);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The same three serializers that deserialize uses, in descriptor order.
        return new KSerializer[]{new xc.d_2(VideotekaShowSerializer.INSTANCE, 0),
                AlterexShowListAllLinksDTOSerializer.INSTANCE, VideotekaShowMetaDTOSerializer.INSTANCE};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        GetAlterexShowListAllResponse value = (GetAlterexShowListAllResponse) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = GetAlterexShowListAllResponseSerializer.descriptor;

        CompositeEncoder outputCompositeEncoder = encoder.beginStructure(descriptor);

        // Field output is delegated to write$Self; this method only opens and closes the
        // structure.
        com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.GetAlterexShowListAllResponse.write$Self(value, outputCompositeEncoder, descriptor);

        outputCompositeEncoder.endStructure(descriptor);
    }

}

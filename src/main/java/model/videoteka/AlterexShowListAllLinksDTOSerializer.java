/*
 * kotlinx.serialization serializer for AlterexShowListAllLinksDTO, a structure of four nullable
 * strings named first, last, next and prev. Decoding walks the element indexes the format reports,
 * reads each field that is present, and records in a bitmask which fields it saw; that mask is
 * then passed to the DTO constructor. Encoding opens the structure and hands all field writing to
 * the DTO's write$Self. The static INSTANCE and descriptor are created once and shared by every
 * call, and the companion class returns that same INSTANCE.
 */
package model.videoteka;

import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.AlterexShowListAllLinksDTO;

import androidx.leanback.widget.z_2;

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
import kotlinx.serialization.internal.StringSerializer;

public final class AlterexShowListAllLinksDTOSerializer implements GeneratedSerializer {
    /**
     * The descriptor below receives this instance in its constructor, so INSTANCE must be assigned
     * before the descriptor is built.
     */
    public static final AlterexShowListAllLinksDTOSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new AlterexShowListAllLinksDTOSerializer();
        // The serial name and the element count of 4 must match the DTO; the order of the
        // addElement calls fixes indexes 0 to 3, which deserialize relies on, and the false
        // argument marks each element as not optional.
        descriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.AlterexShowListAllLinksDTO", INSTANCE, 4);
        descriptor.addElement("first", false);
        descriptor.addElement("last", false);
        descriptor.addElement("next", false);
        descriptor.addElement("prev", false);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor descriptor = AlterexShowListAllLinksDTOSerializer.descriptor;
        CompositeDecoder inputCompositeDecoder = decoder.beginStructure(descriptor);
        // One slot per field; a slot stays null if its key never appears in the input.
        Object obj = null;
        boolean loop = true;
        Object obj2 = null;
        Object obj3 = null;
        Object obj4 = null;
        // Bitmask of the fields read: 1 for first, 2 for last, 4 for next, 8 for prev. For input
        // that holds only first and prev, it ends as 1 | 8 = 9.
        int i = 0;

        while (loop) {
            // -1 означает, что все поля прочитаны
            int field = inputCompositeDecoder.decodeElementIndex(descriptor);

            if (field != -1) {
                // Поле 0 - это "first"
                if (field == 0) {
                    // The current slot value is passed as the previous value, as the decoder API
                    // expects; if a key repeats, the newly decoded value overwrites the slot.
                    obj = inputCompositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, obj);
                    i |= 1;
                } else {
                    // Иначе если итерируемое поле - это 1, т.е это "last"
                    if (field == 1) {
                        obj2 = inputCompositeDecoder.decodeNullableSerializableElement(descriptor, 1,
                                StringSerializer.INSTANCE, obj2);
                        i |= 2;

                        // Иначе если итерируемое поле - это 2, т.е это "next"
                    } else {
                        if (field == 2) {
                            obj3 = inputCompositeDecoder.decodeNullableSerializableElement(descriptor, 2,
                                    StringSerializer.INSTANCE, obj3);
                            i |= 4;
                        } else {
                            // Any index outside 0 to 3 aborts decoding with UnknownFieldException
                            // instead of being skipped.
                            if (field != 3) {
                                throw new UnknownFieldException(field);
                            }
                            // А если итерируемое поле == 3, т.е. это "prev" -> нам следует получить значение "prev" из потока
                            obj4 = inputCompositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, obj4);
                            i |= 8;
                        }
                    }
                }
            } else {
                loop = false;
            }
        }
        // The structure is closed only after the loop, so the decoder finishes consuming the
        // object before the DTO is built.
        inputCompositeDecoder.endStructure(descriptor);
        // И возвращаем в итоге наш десериализованный данные класса 'AlterexShowListAllLinksDTO'

        return new AlterexShowListAllLinksDTO(i, (String) obj, (String) obj2, (String) obj3, (String) obj4, null);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One child serializer per element, in descriptor order, each built from StringSerializer.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{z_2.m(stringSerializer), z_2.m(stringSerializer), z_2.m(stringSerializer), z_2.m(stringSerializer)};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // The cast runs before the null checks, so a non-null object of another type fails with
        // ClassCastException.
        AlterexShowListAllLinksDTO value = (AlterexShowListAllLinksDTO) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = AlterexShowListAllLinksDTOSerializer.descriptor;

        CompositeEncoder outputCompositeEncoder = encoder.beginStructure(descriptor);

        // write$Self emits the fields; this method only brackets that call with beginStructure and
        // endStructure.
        com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.AlterexShowListAllLinksDTO.write$Self(value, outputCompositeEncoder, descriptor);

        outputCompositeEncoder.endStructure(descriptor);
    }

}

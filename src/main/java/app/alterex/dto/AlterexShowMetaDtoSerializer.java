/*
 * Converts AlterexShowMetaDTO values, made of eight integers, one string and a list of link
 * elements, to and from kotlinx.serialization formats through a shared INSTANCE and a nine-element
 * static descriptor. Decoding gathers elements in whatever order the decoder reports them, records
 * each in a bitmask and passes mask and values to the DTO constructor; encoding delegates the
 * field writes to the DTO's write$Self.
 */
package app.alterex.dto;

import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.AlterexShowMetaDTO;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import descriptors.SerialDescriptor;

import encoding.CompositeDecoder;
import encoding.CompositeEncoder;
import encoding.Decoder;
import encoding.Encoder;

import serialization.KSerializer;

import kotlin.jvm.internal.Intrinsics;

import serializers.DtoSerializer;
import serializers.IntSerializer;
import serializers.ListSerializer;
import serializers.StringSerializer;

import videotekaitems.LinkDtoSerializer;

/**
 * Serializer for AlterexShowMetaDTO. All nine elements are required. The serial names such as
 * current_page differ from the local names.
 */
public final class AlterexShowMetaDtoSerializer implements DtoSerializer {

    public static final AlterexShowMetaDtoSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Assigned first because the descriptor constructor below receives INSTANCE.
        INSTANCE = new AlterexShowMetaDtoSerializer();
        // The count 9 must match the addElement calls; their order fixes indices 0 to 8 used by
        // deserialize and childSerializers.
        PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.alterex.select.AlterexShowMetaDTO", INSTANCE, 9);
        // These names are the serialized keys, so input must use forms such as current_page and
        // per_page.
        serialDesc.addElement("servertime", false);
        serialDesc.addElement("current_page", false);
        serialDesc.addElement("from", false);
        serialDesc.addElement("last_page", false);
        serialDesc.addElement("links", false);
        serialDesc.addElement("path", false);
        serialDesc.addElement("per_page", false);
        serialDesc.addElement("to", false);
        serialDesc.addElement("total", false);
        descriptor = serialDesc;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        // Fails at once on a null decoder.
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        int servertime = 0;
        // Bit i marks element i as decoded; a record with all nine elements yields 511, the sum 1
        // + 2 + ... + 256.
        int seenFields = 0;
        int currentPage = 0;
        int from = 0;
        String path = null;
        int lastPage = 0;
        int perPage = 0;
        int to = 0;
        int total = 0;
        // Object because decodeSerializableElement returns Object; it is cast to List when the DTO
        // is built.
        Object links = null;
        int reading = 1;
        while (reading != 0) {
            // Indices arrive in input order until -1 ends the loop; a repeated index overwrites
            // the earlier value.
            int index = composite.decodeElementIndex(desc);
            switch (index) {
                case -1: reading = 0; break;
                case 0: servertime = composite.decodeIntElement(desc, 0); seenFields |= 1; break;
                case 1: currentPage = composite.decodeIntElement(desc, 1); seenFields |= 2; break;
                case 2: from = composite.decodeIntElement(desc, 2); seenFields |= 4; break;
                case 3: lastPage = composite.decodeIntElement(desc, 3); seenFields |= 8; break;
                // Unlike genres in the show serializer, links is read with the non-nullable
                // decodeSerializableElement as a list of LinkDtoSerializer elements.
                case 4: links = composite.decodeSerializableElement(desc, 4, new ListSerializer(LinkDtoSerializer.INSTANCE, 0), links); seenFields |= 16; break;
                case 5: path = composite.decodeStringElement(desc, 5); seenFields |= 32; break;
                case 6: perPage = composite.decodeIntElement(desc, 6); seenFields |= 64; break;
                case 7: to = composite.decodeIntElement(desc, 7); seenFields |= 128; break;
                case 8: total = composite.decodeIntElement(desc, 8); seenFields |= 256; break;
                // An index outside 0 to 8 aborts decoding with UnknownFieldException.
                default: throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(desc);
        // The mask precedes the values in descriptor order; the trailing argument is null.
        return new AlterexShowMetaDTO(seenFields, servertime, currentPage, from, lastPage, (List) links, path, perPage, to, total, null);
    }

    @Override
    public KSerializer[] childSerializers() {
        // A new list serializer is built on each call, while the int and string serializers are
        // shared INSTANCE objects.
        ListSerializer linksSerializer = new ListSerializer(LinkDtoSerializer.INSTANCE, 0);
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        return new KSerializer[]{intSerializer, intSerializer, intSerializer, intSerializer, linksSerializer, StringSerializer.INSTANCE, intSerializer, intSerializer, intSerializer};
    }

    @Override
    public void serialize(Encoder encoder, Object objectParams) {
        // The cast happens before the null checks, so a wrong type fails with ClassCastException
        // first.
        AlterexShowMetaDTO alterexShowMetaDTO = (AlterexShowMetaDTO) objectParams;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(alterexShowMetaDTO, "value");
        SerialDescriptor desc = descriptor;
        // write$Self writes the fields between the begin and end calls on this descriptor.
        CompositeEncoder composite = encoder.beginStructure(desc);
        AlterexShowMetaDTO.write$Self(alterexShowMetaDTO, composite, desc);
        composite.endStructure(desc);
    }
}

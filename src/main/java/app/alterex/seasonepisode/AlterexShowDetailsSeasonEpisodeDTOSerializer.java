/*
 * Converts SeasonEpisodeDTO to and from a kotlinx.serialization structure with five required
 * elements: id, number, name, original_name and files. The static descriptor is built once and
 * shared by getDescriptor, deserialize, serialize and the DTO's mask constructor, which reads it
 * to report missing elements. Decoding reads elements in whatever order the decoder yields them,
 * sets one bit per element in a mask, and passes the mask and values to that constructor, which
 * rejects incomplete input. Encoding always writes all five elements in index order.
 * childSerializers lists the element serializers in the same index order.
 */
package app.alterex.seasonepisode;

import java.util.List;

import com.ixvoro.iptv.framework.domain.model.dto.alterex.details.AlterexShowDetailsFileDTO;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class AlterexShowDetailsSeasonEpisodeDTOSerializer implements GeneratedSerializer {
    /**
     * Single shared instance; SeasonEpisodeDTOCompanion.serializer returns it, and the descriptor
     * is built with it as its serializer.
     */
    public static final AlterexShowDetailsSeasonEpisodeDTOSerializer INSTANCE = new AlterexShowDetailsSeasonEpisodeDTOSerializer();
    /**
     * Assigned once in the static block below and also read by SeasonEpisodeDTO when it reports
     * missing fields.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        final AlterexShowDetailsSeasonEpisodeDTOSerializer instance = INSTANCE;
        // The element count 5 must match the addElement calls below, and each element's index is
        // its position in those calls: id 0, number 1, name 2, original_name 3, files 4. The
        // decode and encode calls use these same indexes, and each false flag marks that element
        // as not optional.
        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.alterex.details.AlterexShowDetailsSeasonEpisodeDTO", instance, 5);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("number", false);
        pluginGeneratedSerialDescriptor.addElement("name", false);
        pluginGeneratedSerialDescriptor.addElement("original_name", false);
        pluginGeneratedSerialDescriptor.addElement("files", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Order must follow the descriptor indexes: int for id and number, string for name and
        // original_name, then a list of AlterexShowDetailsFileDTO for files.
        return new KSerializer[] { (KSerializer)IntSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE, (KSerializer)StringSerializer.INSTANCE, (KSerializer)StringSerializer.INSTANCE, (KSerializer)new ArrayListSerializer(AlterexShowDetailsFileDTO.Companion.serializer()) };
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Stays null until element 4 has been decoded.
        Object files = null;
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        final PluginGeneratedSerialDescriptor descriptor = AlterexShowDetailsSeasonEpisodeDTOSerializer.descriptor;
        final CompositeDecoder beginStructure = decoder.beginStructure((SerialDescriptor)descriptor);
        // Bit n is set once element n is decoded. For example, input holding only id and files
        // ends with 0x1 | 0x10 = 0x11 = 17.
        int seenFields = 0;
        String stringElement = null;
        String stringElement2 = null;
        int intElement = 0;
        int intElement2 = 0;
        // The loop ends only when decodeElementIndex returns -1, the end-of-structure value.
        boolean reading = true;
        while (reading) {
            final int decodeElementIndex = beginStructure.decodeElementIndex((SerialDescriptor)descriptor);
            if (decodeElementIndex != -1) {
                // Nested checks dispatch on the index: 0 and 1 read ints, 2 and 3 read strings, 4
                // reads the file list.
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        if (decodeElementIndex != 2) {
                            if (decodeElementIndex != 3) {
                                if (decodeElementIndex != 4) {
                                    // Any index other than -1 and 0 to 4 aborts decoding with this
                                    // exception.
                                    throw new UnknownFieldException(decodeElementIndex);
                                }
                                // The previous value is passed in, so a repeated files key is
                                // decoded against it rather than ignored; a null list is rejected
                                // here.
                                files = beginStructure.decodeSerializableElement((SerialDescriptor)descriptor, 4, new ArrayListSerializer(AlterexShowDetailsFileDTO.Companion.serializer()), files);
                                seenFields |= 0x10;
                            }
                            else {
                                // A repeated key overwrites the earlier value, and the bit stays
                                // set.
                                stringElement2 = beginStructure.decodeStringElement((SerialDescriptor)descriptor, 3);
                                seenFields |= 0x8;
                            }
                        }
                        else {
                            stringElement = beginStructure.decodeStringElement((SerialDescriptor)descriptor, 2);
                            seenFields |= 0x4;
                        }
                    }
                    else {
                        intElement2 = beginStructure.decodeIntElement((SerialDescriptor)descriptor, 1);
                        seenFields |= 0x2;
                    }
                }
                else {
                    // Zero is only a placeholder; whether id was present is tracked by bit 0x1,
                    // not by this value.
                    intElement = beginStructure.decodeIntElement((SerialDescriptor)descriptor, 0);
                    seenFields |= 0x1;
                }
            }
            else {
                reading = false;
            }
        }
        // Closes the structure before the object is built, so the decoder is finished even if the
        // constructor then throws for a missing element.
        beginStructure.endStructure((SerialDescriptor)descriptor);
        // The mask constructor checks that all five bits are set before storing the values. For
        // example, input without original_name gives 0x1 | 0x2 | 0x4 | 0x10 = 0x17 = 23, not 31,
        // and the constructor throws.
        return new SeasonEpisodeDTO(seenFields, intElement, intElement2, stringElement, stringElement2, (List)files);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return (SerialDescriptor)AlterexShowDetailsSeasonEpisodeDTOSerializer.descriptor;
    }

    @Override
    public final void serialize(final Encoder encoder, final Object o) {
        // A value of any other type fails this cast with ClassCastException.
        final SeasonEpisodeDTO seasonEpisodeDTO = (SeasonEpisodeDTO)o;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(seasonEpisodeDTO, "value");
        final PluginGeneratedSerialDescriptor descriptor2 = AlterexShowDetailsSeasonEpisodeDTOSerializer.descriptor;
        final CompositeEncoder beginStructure = encoder.beginStructure((SerialDescriptor)descriptor2);
        // Every element is written whatever its value, in index order 0 to 4, and the format takes
        // the key names from the descriptor.
        beginStructure.encodeIntElement((SerialDescriptor)descriptor2, 0, seasonEpisodeDTO.id);
        beginStructure.encodeIntElement((SerialDescriptor)descriptor2, 1, seasonEpisodeDTO.number);
        beginStructure.encodeStringElement((SerialDescriptor)descriptor2, 2, seasonEpisodeDTO.name);
        beginStructure.encodeStringElement((SerialDescriptor)descriptor2, 3, seasonEpisodeDTO.originalName);
        beginStructure.encodeSerializableElement((SerialDescriptor)descriptor2, 4, new ArrayListSerializer(AlterexShowDetailsFileDTO.Companion.serializer()), seasonEpisodeDTO.files);
        beginStructure.endStructure((SerialDescriptor)descriptor2);
    }
}

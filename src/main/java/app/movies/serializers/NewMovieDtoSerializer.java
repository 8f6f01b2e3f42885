/*
 * Turns a NewMovieDTO to and from any kotlinx.serialization format, using one shared instance and
 * one descriptor built once in the static block. The descriptor lists nine elements whose
 * positions, id at 0 through enabled at 8, are the indices deserialize switches on and the order
 * childSerializers returns, so all three must change together. Decoding walks element indices
 * until the decoder reports -1, keeps each value in a local and records which ones arrived in a
 * bit mask passed to the DTO constructor. Encoding hands the field writes to
 * NewMovieDTO.write$Self inside one structure.
 */
package app.movies.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.movies.NewMovieDTO;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.jvm.internal.Intrinsics;

import uc.KSerializer;

import vc.SerialDescriptor;

import wc.CompositeDecoder;
import wc.CompositeEncoder;
import wc.Decoder;
import wc.Encoder;

import xc.BooleanSerializer;
import xc.GeneratedSerializer;
import xc.IntSerializer;
import xc.StringSerializer;

public final class NewMovieDtoSerializer implements GeneratedSerializer {
    public static final NewMovieDtoSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        NewMovieDtoSerializer newMovieDtoSerializer = new NewMovieDtoSerializer();
        INSTANCE = newMovieDtoSerializer;
        // The descriptor is given the element count, nine, matching the names added below, and the
        // serializer itself so it can reach childSerializers.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.ixvoro.iptv.framework.domain.model.dto.new_api.movies.NewMovieDTO", newMovieDtoSerializer, 9);
        for (String elementName : new String[]{"id", "title", "name", "year", "description", "image_url", "stream_url", "group", "enabled"}) {
            // The false flag marks each of the nine elements as not optional in the descriptor.
            serialDescriptor.addElement(elementName, false);
        }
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
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        // Bit set of the elements that were present in the input.
        int seenElements = 0;
        boolean decoding = true;
        // Each local starts at its type's default, so an element missing from the input leaves
        // false, 0 or null here; input holding only id and enabled gives seenElements 1 | 0x100 =
        // 0x101, which is 257.
        boolean enabled = false;
        String title = null;
        String name = null;
        int year = 0;
        String description = null;
        String imageUrl = null;
        String streamUrl = null;
        String group = null;
        int id = 0;
        // Elements may arrive in any order, and the loop ends only when decodeElementIndex returns
        // -1, the decoder's done signal.
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            switch (index) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    id = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                    seenElements |= 1;
                    break;
                case 1:
                    title = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                    seenElements |= 2;
                    break;
                case 2:
                    name = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                    seenElements |= 4;
                    break;
                case 3:
                    year = compositeDecoder.decodeIntElement(serialDescriptor, 3);
                    seenElements |= 0x8;
                    break;
                case 4:
                    description = compositeDecoder.decodeStringElement(serialDescriptor, 4);
                    seenElements |= 0x10;
                    break;
                case 5:
                    imageUrl = compositeDecoder.decodeStringElement(serialDescriptor, 5);
                    seenElements |= 0x20;
                    break;
                case 6:
                    streamUrl = compositeDecoder.decodeStringElement(serialDescriptor, 6);
                    seenElements |= 0x40;
                    break;
                case 7:
                    group = compositeDecoder.decodeStringElement(serialDescriptor, 7);
                    seenElements |= 0x80;
                    break;
                case 8:
                    enabled = compositeDecoder.decodeBooleanElement(serialDescriptor, 8);
                    seenElements |= 0x100;
                    break;
                // Any index other than -1 and 0 to 8, for example 9, names an element this
                // descriptor lacks, and decoding stops with UnknownFieldException.
                default:
                    throw new UnknownFieldException(index);
            }
        }
        // endStructure follows the loop so the decoder can finish the object before the DTO is
        // built.
        compositeDecoder.endStructure(serialDescriptor);
        // Bit n of the mask matches element index n, and the trailing null fills the constructor's
        // last parameter.
        return new NewMovieDTO(seenElements, id, title, name, year, description, imageUrl, streamUrl, group, enabled, null);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // The cast runs before the null checks, so a value of another type fails with
        // ClassCastException rather than at the check.
        NewMovieDTO newMovieDTO = (NewMovieDTO) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(newMovieDTO, "value");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // write$Self emits the fields, and beginStructure and endStructure must bracket it in this
        // order.
        NewMovieDTO.write$Self(newMovieDTO, compositeEncoder, serialDescriptor);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // There is one entry per descriptor element, in index order: integers for id and year,
        // strings for the six text fields, and a Boolean for enabled.
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{intSerializer, stringSerializer, stringSerializer, intSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, BooleanSerializer.INSTANCE};
    }
}

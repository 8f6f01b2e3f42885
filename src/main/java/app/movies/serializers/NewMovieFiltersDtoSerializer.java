/*
 * Serializes NewMovieFiltersDTO with three elements, year, limit and query, all marked optional,
 * so input may leave out any of them. Deserialize reads element indices until -1 and decodes year
 * as a nullable integer, limit as an int and query as a string. It records the elements present in
 * a bit mask handed to the DTO constructor, and serialize passes the field writes to
 * NewMovieFiltersDTO.write$Self. The descriptor order, the index branches and childSerializers
 * line up position by position.
 */
package app.movies.serializers;

import androidx.leanback.widget.z_2;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.movies.NewMovieFiltersDTO;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.jvm.internal.Intrinsics;

import uc.KSerializer;

import vc.SerialDescriptor;

import wc.CompositeDecoder;
import wc.CompositeEncoder;
import wc.Decoder;
import wc.Encoder;

import xc.GeneratedSerializer;
import xc.IntSerializer;
import xc.StringSerializer;

public final class NewMovieFiltersDtoSerializer implements GeneratedSerializer {
    public static final NewMovieFiltersDtoSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        NewMovieFiltersDtoSerializer newMovieFiltersDtoSerializer = new NewMovieFiltersDtoSerializer();
        INSTANCE = newMovieFiltersDtoSerializer;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.ixvoro.iptv.framework.domain.model.dto.new_api.movies.NewMovieFiltersDTO", newMovieFiltersDtoSerializer, 3);
        for (String elementName : new String[]{"year", "limit", "query"}) {
            // The true flag marks each element optional in the descriptor, unlike the movie
            // serializer, where every element is added as not optional.
            serialDescriptor.addElement(elementName, true);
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
        boolean decoding = true;
        // Bit set of the elements that were present in the input.
        int seenElements = 0;
        // Elements that never arrive keep these starting values: year null, limit 0 and query
        // null. Input with only limit set yields mask 2.
        Object year = null;
        String query = null;
        int limit = 0;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index == 0) {
                    // The current year is passed in as the previous value, and
                    // decodeNullableSerializableElement can return null when the input holds an
                    // explicit null.
                    year = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, IntSerializer.INSTANCE, year);
                    seenElements |= 1;
                } else if (index == 1) {
                    limit = compositeDecoder.decodeIntElement(serialDescriptor, 1);
                    seenElements |= 2;
                } else {
                    // Any index past 2, other than -1, has no element here and ends decoding with
                    // UnknownFieldException.
                    if (index != 2) {
                        throw new UnknownFieldException(index);
                    }
                    query = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                    seenElements |= 4;
                }
            } else {
                decoding = false;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // year was held as Object for the generic decode call, so it is cast back to Integer here;
        // a null stays null.
        return new NewMovieFiltersDTO(seenElements, (Integer) year, limit, query, null);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        NewMovieFiltersDTO newMovieFiltersDTO = (NewMovieFiltersDTO) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(newMovieFiltersDTO, "value");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        NewMovieFiltersDTO.write$Self(newMovieFiltersDTO, compositeEncoder, serialDescriptor);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        // The order matches the descriptor: year first, then limit as a plain IntSerializer, then
        // query as a string.
        return new KSerializer[]{z_2.m(intSerializer), intSerializer, StringSerializer.INSTANCE};
    }
}

/*
 * Serializes the movie list response: a success flag, a total count, a group string, a nested
 * filters object and a list of movies. The nested parts reuse the other two serializers, filters
 * through NewMovieFiltersDtoSerializer and movies through a ListSerializer wrapping
 * NewMovieDtoSerializer, so each movie in the list passes through that class's deserialize. As in
 * those serializers, deserialize loops over element indices until -1, builds a presence mask and
 * calls the DTO constructor. Serialize brackets NewMovieResponse.write$Self with beginStructure
 * and endStructure.
 */
package app.movies.serializers;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.movies.NewMovieFiltersDTO;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.movies.NewMovieResponse;

import java.util.List;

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
import xc.ListSerializer;
import xc.StringSerializer;

public final class NewMovieResponseSerializer implements GeneratedSerializer {
    public static final NewMovieResponseSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        NewMovieResponseSerializer newMovieResponseSerializer = new NewMovieResponseSerializer();
        INSTANCE = newMovieResponseSerializer;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.ixvoro.iptv.framework.domain.model.dto.new_api.movies.NewMovieResponse", newMovieResponseSerializer, 5);
        for (String elementName : new String[]{"success", "total", "group", "filters", "movies"}) {
            // All five elements are added as not optional.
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
        // filters and movies are held as Object for the generic decode calls and cast at the end;
        // each stays null if its element never arrives.
        Object filters = null;
        boolean decoding = true;
        Object movies = null;
        String group = null;
        // Bit set of the elements that were present in the input.
        int seenElements = 0;
        boolean success = false;
        int total = 0;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index == 0) {
                    success = compositeDecoder.decodeBooleanElement(serialDescriptor, 0);
                    seenElements |= 1;
                } else if (index == 1) {
                    total = compositeDecoder.decodeIntElement(serialDescriptor, 1);
                    seenElements |= 2;
                } else if (index == 2) {
                    group = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                    seenElements |= 4;
                } else if (index == 3) {
                    // The previous filters value is passed back in, and the nested object is read
                    // by the filters serializer's own index loop.
                    filters = compositeDecoder.decodeSerializableElement(serialDescriptor, 3, NewMovieFiltersDtoSerializer.INSTANCE, filters);
                    seenElements |= 8;
                } else {
                    // Indices past 4, other than -1, throw UnknownFieldException.
                    if (index != 4) {
                        throw new UnknownFieldException(index);
                    }
                    // A new ListSerializer is made each time a movies element is read, and every
                    // list item goes through NewMovieDtoSerializer.
                    movies = compositeDecoder.decodeSerializableElement(serialDescriptor, 4, new ListSerializer(NewMovieDtoSerializer.INSTANCE, 0), movies);
                    // With all five elements present, the mask reaches 1 + 2 + 4 + 8 + 16 = 31.
                    seenElements |= 16;
                }
            } else {
                decoding = false;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new NewMovieResponse(seenElements, success, total, group, (NewMovieFiltersDTO) filters, (List) movies, null);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        NewMovieResponse newMovieResponse = (NewMovieResponse) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(newMovieResponse, "value");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        NewMovieResponse.write$Self(newMovieResponse, compositeEncoder, serialDescriptor);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // childSerializers builds its own ListSerializer on each call, in the same element order
        // as the descriptor.
        return new KSerializer[]{BooleanSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE, NewMovieFiltersDtoSerializer.INSTANCE, new ListSerializer(NewMovieDtoSerializer.INSTANCE, 0)};
    }
}

/*
 * Reads and writes PlayerTimeBarDTO as a structure of two required long fields, fromStartShowSec
 * and toEndShowSec. One static descriptor describes them and is shared with the single serializer
 * instance. Decoding walks element indices until the decoder reports the end, then passes the
 * values and a bit mask of the fields seen to the DTO constructor. Encoding hands the open
 * structure to the DTO's own write method.
 */
package player.dto;

import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerTimeBarDTO;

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
import xc.LongSerializer;

public final class PlayerTimeBarDTOSerializer implements GeneratedSerializer {
    /**
     * Declared before the static block, so it is already set when the descriptor is built with it
     * as its owner.
     */
    public static final PlayerTimeBarDTOSerializer serializerInstance = new PlayerTimeBarDTOSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(desc);
        int decodingLoop = 1;
        long endShowSec = 0L;
        // Bit 1 marks fromStartShowSec as read and bit 2 marks toEndShowSec. A payload with only
        // the first field ends with a mask of 1, and the missing value stays 0.
        int bitMask = 0;
        long startShowSec = 0L;
        while (decodingLoop != 0) {
            int index = beginStructure.decodeElementIndex(desc);
            // -1 means the decoder has no more elements, which ends the loop.
            if (index == -1) {
                decodingLoop = 0;
            } else if (index == 0) {
                startShowSec = beginStructure.decodeLongElement(desc, 0);
                bitMask |= 1;
            } else if (index == 1) {
                endShowSec = beginStructure.decodeLongElement(desc, 1);
                bitMask |= 2;
            } else {
                // Any index beyond the two declared elements is an error rather than being
                // skipped.
                throw new UnknownFieldException(index);
            }
        }
        beginStructure.endStructure(desc);
        return new PlayerTimeBarDTO(bitMask, startShowSec, endShowSec, null);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{LongSerializer.INSTANCE, LongSerializer.INSTANCE};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        PlayerTimeBarDTO obj = (PlayerTimeBarDTO) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(obj, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(desc);
        PlayerTimeBarDTO.write$Self(obj, beginStructure, desc);
        beginStructure.endStructure(desc);
    }

    static {
        PlayerTimeBarDTOSerializer obj = serializerInstance;
        PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.player.PlayerTimeBarDTO", obj, 2);
        serialDesc.addElement("fromStartShowSec", false);
        serialDesc.addElement("toEndShowSec", false);
        descriptor = serialDesc;
    }
}

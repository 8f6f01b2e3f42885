/*
 * Converts AlterexShowDetailsFileDTO to and from a one-element structure whose only element, url
 * at index 0, is a string. b() loops until the decoder returns -1 and accepts only index 0. d()
 * places the DTO's write$Self between beginning and ending the structure.
 */
package app.alterex.seasonepisode;

import com.ixvoro.iptv.framework.domain.model.dto.alterex.details.AlterexShowDetailsFileDTO;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.f_2;

import xc.c1_2;
import xc.y_2;

public final class AlterexShowDetailsFileDTOSerializer implements y_2 {
    public static final AlterexShowDetailsFileDTOSerializer instance;
    public static final f_2 descriptor;

    static {
        AlterexShowDetailsFileDTOSerializer serializer = new AlterexShowDetailsFileDTOSerializer();
        instance = serializer;
        f_2 generatedSerialDescriptor = new f_2(
                "com.ixvoro.iptv.framework.domain.model.dto.alterex.details.AlterexShowDetailsFileDTO", serializer, 1);
        generatedSerialDescriptor.m("url", false);
        descriptor = generatedSerialDescriptor;
    }

    @Override
    public final uc.b_2[] c() {
        // A single string serializer, matching the one url element registered in the descriptor.
        return new uc.b_2[]{c1_2.a};
    }

    @Override
    public final Object b(wc.c_2 decoder) {
        l9.g_2.k(decoder, "decoder");
        f_2 generatedSerialDescriptor = descriptor;
        wc.a_2 compositeDecoder = decoder.c(generatedSerialDescriptor);
        String url = null;
        boolean reading = true;
        // mask ends as 1 if url was read at least once and as 0 otherwise; a repeated url
        // overwrites the earlier one.
        int mask = 0;
        while (reading) {
            int index = compositeDecoder.m(generatedSerialDescriptor);
            // -1 ends the loop, and any index other than 0 throws UnknownFieldException.
            if (index == -1) {
                reading = false;
            } else {
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                url = compositeDecoder.x(generatedSerialDescriptor, 0);
                mask = 1;
            }
        }
        compositeDecoder.b(generatedSerialDescriptor);
        // If the input had no url element, url is null and mask is 0; a null is passed as the last
        // constructor argument.
        return new AlterexShowDetailsFileDTO(mask, url, null);
    }

    @Override
    public final vc.g_2 a() {
        return descriptor;
    }

    @Override
    public final void d(wc.d_2 encoder, Object obj) {
        // The cast throws ClassCastException if obj is not an AlterexShowDetailsFileDTO.
        AlterexShowDetailsFileDTO alterexShowDetailsFileDTO = (AlterexShowDetailsFileDTO) obj;
        l9.g_2.k(encoder, "encoder");
        l9.g_2.k(alterexShowDetailsFileDTO, "value");
        f_2 generatedSerialDescriptor = descriptor;
        wc.b_2 compositeEncoder = encoder.c(generatedSerialDescriptor);
        AlterexShowDetailsFileDTO.write$Self(alterexShowDetailsFileDTO, compositeEncoder, generatedSerialDescriptor);
        compositeEncoder.b(generatedSerialDescriptor);
    }
}

/*
 * Converts UserInfoResponse envelopes to and from kotlinx.serialization form. It has three
 * optional elements: success, message and data. success is read as a primitive boolean and message
 * as a nullable string. data is a nested UserInfoData decoded through UserInfoDataSerializer, so
 * the envelope and payload are read in one pass.
 */
package app.account;

import com.ixvoro.iptv.framework.domain.model.dto.personal_accout.UserInfoData;
import com.ixvoro.iptv.framework.domain.model.dto.personal_accout.UserInfoResponse;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class UserInfoResponseSerializer implements GeneratedSerializer {
   public static final UserInfoResponseSerializer INSTANCE = new UserInfoResponseSerializer();
   
   public static final PluginGeneratedSerialDescriptor descriptor;
   
   static {
      // INSTANCE is set before this block runs, and the count 3 must match the addElement calls.
      PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.personal_accout.UserInfoResponse", INSTANCE, 3);
      serialDesc.addElement("success", true);
      serialDesc.addElement("message", true);
      serialDesc.addElement("data", true);
      descriptor = serialDesc;
   }
   
   
   
   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }
   
   @Override
   public Object deserialize(Decoder decoder) {
      // An if/else chain replaces the switch used elsewhere. It behaves the same way: -1 ends the
      // loop, and any index other than 0 to 2 throws.
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeDecoder compositeDecoder=decoder.beginStructure(desc);
      boolean decoding=true;
      Object message = null;
      Object data = null;
      // success is primitive, so a missing success element yields false.
      boolean success = false;
      // Bit i is set once element i has been read.
      int seenMask = 0;
      while (decoding) {
         int index;
         index = compositeDecoder.decodeElementIndex(desc);
         if (index == -1) {
            decoding = false;
         } else if (index == 0) {
            // Example: input with success true and no data yields success true, message null and
            // data null.
            success = compositeDecoder.decodeBooleanElement(desc, 0);
            seenMask |= 1;
         } else if (index == 1) {
            message = compositeDecoder.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, message);
            seenMask |= 2;
         } else {
            if (index != 2) {
               throw new UnknownFieldException(index);
            }
            
            // The nested payload is fully decoded by UserInfoDataSerializer before the loop asks
            // for the next index.
            data = compositeDecoder.decodeNullableSerializableElement(desc, 2, UserInfoDataSerializer.INSTANCE, data);
            seenMask |= 4;
         }
      }
      // The structure is ended before the response object is built.
      compositeDecoder.endStructure(desc);
      return new UserInfoResponse(success, (String) message, (UserInfoData) data);
   }
   
   
   @Override
   public KSerializer[] childSerializers() {
      // Index 0 is a bare BooleanSerializer to match decodeBooleanElement; the other two are
      // nullable.
      return new KSerializer[]{BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(UserInfoDataSerializer.INSTANCE)};
   }
   
   @Override
   public void serialize(Encoder encoder, Object value) {
      // The cast precedes the null checks, so a value of another type throws ClassCastException.
      UserInfoResponse obj = (UserInfoResponse) value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(obj, "value");
      PluginGeneratedSerialDescriptor desc = descriptor;
      // Writing is handed to the serializer from the UserInfoResponse companion.
      UserInfoResponse.Companion.serializer().serialize(encoder, obj);
   }
   
}

/*
 * Converts TransactionDTO values to and from kotlinx.serialization form. Unlike the other account
 * serializers, it reads three elements as non-null primitives: type and date as strings, and
 * amount as a double. Method, description and from_user are read as nullable strings. Lists of
 * this type are read inside GetPersonalAccountInfoResponseSerializer and UserInfoDataSerializer
 * through an ArrayListSerializer.
 */
package app.account;

import com.ixvoro.iptv.framework.domain.model.dto.personal_accout.TransactionDTO;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class TransactionDTOSerializer implements GeneratedSerializer {
   public static final TransactionDTOSerializer INSTANCE = new TransactionDTOSerializer();
   
   public static final PluginGeneratedSerialDescriptor descriptor;
   
   static {
      // The count 6 must match the addElement calls. INSTANCE is set already because its
      // initializer precedes this block.
      PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.personal_accout.TransactionDTO", INSTANCE, 6);
      // type, amount and date are marked required, while method, description and from_user are
      // optional.
      serialDesc.addElement("type", false);
      serialDesc.addElement("method", true);
      serialDesc.addElement("amount", false);
      serialDesc.addElement("date", false);
      serialDesc.addElement("description", true);
      serialDesc.addElement("from_user", true);
      descriptor = serialDesc;
   }
   
   
   
   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }
   
   @Override
   public Object deserialize(Decoder decoder) {
      // If type or date never appears, null is passed for it to the constructor. If amount never
      // appears, 0.0 is passed.
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeDecoder compositeDecoder=decoder.beginStructure(desc);
      boolean decoding=true;
      Object method = null;
      Object description = null;
      String date = null;
      // amount is a primitive double, so its default is 0.0 rather than null.
      double amount = 0.0D;
      String type = null;
      Object fromUser = null;
      // Bit i is set once element i has been read.
      int seenMask = 0;
      while (decoding) {
         int index;
         // The decoder returns -1 at the end of the object. Indices above 5 throw
         // UnknownFieldException.
         index = compositeDecoder.decodeElementIndex(desc);
         switch (index) {
            case -1:
               decoding = false;
               continue;
            case 0:
               // decodeStringElement reads a plain string and has no previous-value argument, so a
               // repeated type simply overwrites the earlier one.
               type = compositeDecoder.decodeStringElement(desc, 0);
               seenMask |= 1;
               continue;
            case 1:
               method = compositeDecoder.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, method);
               seenMask |= 2;
               continue;
            case 2:
               // Example: input with type, amount 12.5 and date yields amount 12.5, with method,
               // description and fromUser left null.
               amount = compositeDecoder.decodeDoubleElement(desc, 2);
               seenMask |= 4;
               continue;
            case 3:
               date = compositeDecoder.decodeStringElement(desc, 3);
               seenMask |= 8;
               continue;
            case 4:
               description = compositeDecoder.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, description);
               seenMask |= 16;
               continue;
            case 5:
               fromUser = compositeDecoder.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, fromUser);
               seenMask |= 32;
               continue;
            default:
               throw new UnknownFieldException(index);
         }
      }
      // The decoder is told the object is finished before the DTO is constructed.
      compositeDecoder.endStructure(desc);
      return new TransactionDTO(type, (String) method, amount, date, (String) description, (String) fromUser);
   }
   
   
   @Override
   public KSerializer[] childSerializers() {
      // type, amount and date use bare serializers, matching the non-null decode calls above. The
      // other three elements are wrapped as nullable.
      return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), DoubleSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
   }
   
   @Override
   public void serialize(Encoder encoder, Object value) {
      // The cast comes before the null checks, so a value of another type throws
      // ClassCastException.
      TransactionDTO obj = (TransactionDTO) value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(obj, "value");
      PluginGeneratedSerialDescriptor desc = descriptor;
      // Writing is passed to the serializer from the TransactionDTO companion.
      TransactionDTO.Companion.serializer().serialize(encoder, obj);
   }
   
}

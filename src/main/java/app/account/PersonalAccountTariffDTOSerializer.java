/*
 * Converts PersonalAccountTariffDTO values to and from kotlinx.serialization form. The descriptor
 * lists seven elements, all marked optional. deserialize reads each reported index into a nullable
 * slot and builds the DTO from the slots in descriptor order.
 * GetPersonalAccountInfoResponseSerializer uses this class for its tariff element.
 */
package app.account;

import com.ixvoro.iptv.framework.domain.model.dto.personal_accout.PersonalAccountTariffDTO;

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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class PersonalAccountTariffDTOSerializer implements GeneratedSerializer {
   public static final PersonalAccountTariffDTOSerializer INSTANCE = new PersonalAccountTariffDTOSerializer();
   
   /**
    * Element positions set in the static block are the indices that deserialize switches on.
    */
   public static final PluginGeneratedSerialDescriptor descriptor;
   
   static {
      // INSTANCE is assigned before this block runs because its field comes first in the text. The
      // count 7 must match the addElement calls.
      PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.personal_accout.PersonalAccountTariffDTO", INSTANCE, 7);
      // All seven elements are marked optional, so input may omit any of them.
      serialDesc.addElement("id", true);
      serialDesc.addElement("name", true);
      serialDesc.addElement("period", true);
      serialDesc.addElement("currency", true);
      serialDesc.addElement("base_price", true);
      serialDesc.addElement("additional_account_price", true);
      serialDesc.addElement("full_price", true);
      descriptor = serialDesc;
   }
   
   
   
   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }
   
   @Override
   public Object deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeDecoder compositeDecoder=decoder.beginStructure(desc);
      boolean decoding=true;
      Object fullPrice = null;
      Object basePrice = null;
      Object id = null;
      Object name = null;
      Object period = null;
      Object currency = null;
      Object additionalAccountPrice = null;
      // Bit i is set once element i has been read.
      int seenMask = 0;
      while (decoding) {
         int index;
         // The decoder returns -1 once the object is exhausted. Indices above 6 throw
         // UnknownFieldException.
         index = compositeDecoder.decodeElementIndex(desc);
         switch (index) {
            case -1:
               decoding = false;
               continue;
            case 0:
               // Passing the current value as the previous value lets a repeated element be
               // decoded again over the earlier result.
               id = compositeDecoder.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, id);
               seenMask |= 1;
               continue;
            case 1:
               name = compositeDecoder.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, name);
               seenMask |= 2;
               continue;
            case 2:
               period = compositeDecoder.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, period);
               seenMask |= 4;
               continue;
            case 3:
               // currency is decoded with DoubleSerializer, like the four price elements, and is
               // cast to Double below.
               currency = compositeDecoder.decodeNullableSerializableElement(desc, 3, DoubleSerializer.INSTANCE, currency);
               seenMask |= 8;
               continue;
            case 4:
               basePrice = compositeDecoder.decodeNullableSerializableElement(desc, 4, DoubleSerializer.INSTANCE, basePrice);
               seenMask |= 16;
               continue;
            case 5:
               additionalAccountPrice = compositeDecoder.decodeNullableSerializableElement(desc, 5, DoubleSerializer.INSTANCE, additionalAccountPrice);
               seenMask |= 32;
               continue;
            case 6:
               fullPrice = compositeDecoder.decodeNullableSerializableElement(desc, 6, DoubleSerializer.INSTANCE, fullPrice);
               seenMask |= 64;
               continue;
            default:
               throw new UnknownFieldException(index);
         }
      }
      // The structure is closed before the object is built, so the decoder finishes its own
      // bookkeeping for this object.
      compositeDecoder.endStructure(desc);
      // The constructor arguments follow descriptor order. Each cast matches the serializer used
      // for that slot, so decoded values never mismatch.
      return new PersonalAccountTariffDTO((Integer) id, (String) name, (String) period, (Double) currency, (Double) basePrice, (Double) additionalAccountPrice, (Double) fullPrice);
   }
   
   
   @Override
   public KSerializer[] childSerializers() {
      // Entries are in descriptor index order, and each is nullable to match the nullable decoding
      // above.
      return new KSerializer[]{BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE)};
   }
   
   @Override
   public void serialize(Encoder encoder, Object value) {
      // The value is cast before the null checks. A wrong type throws ClassCastException before a
      // null check can fail.
      PersonalAccountTariffDTO obj = (PersonalAccountTariffDTO) value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(obj, "value");
      PluginGeneratedSerialDescriptor desc = descriptor;
      // Actual writing is delegated to the serializer that the DTO's companion returns.
      PersonalAccountTariffDTO.Companion.serializer().serialize(encoder, obj);
   }
   
}

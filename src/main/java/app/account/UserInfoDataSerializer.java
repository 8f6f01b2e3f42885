/*
 * Converts UserInfoData values to and from kotlinx.serialization form. The descriptor lists eleven
 * optional elements, several named in snake_case, such as user_id, registration_date and
 * device_limit. GetPersonalAccountInfoResponse uses camelCase for its similar fields, so the two
 * types are not read from the same keys. deserialize fills a nullable slot for each reported
 * index, then builds UserInfoData in descriptor order. UserInfoResponseSerializer reads its data
 * element through this class, and the transactions list goes through TransactionDTOSerializer.
 */
package app.account;

import com.ixvoro.iptv.framework.domain.model.dto.personal_accout.UserInfoData;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class UserInfoDataSerializer implements GeneratedSerializer {
   public static final UserInfoDataSerializer INSTANCE = new UserInfoDataSerializer();
   
   /**
    * The order of addElement calls in the static block fixes the index each name maps to in
    * deserialize and childSerializers.
    */
   public static final PluginGeneratedSerialDescriptor descriptor;
   
   static {
      // INSTANCE is already assigned here because its field is declared first. The count 11 must
      // equal the addElement calls below.
      PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.personal_accout.UserInfoData", INSTANCE, 11);
      // Every element is marked optional, so an empty object decodes to UserInfoData with all
      // eleven fields null.
      serialDesc.addElement("telegram", true);
      serialDesc.addElement("balance", true);
      serialDesc.addElement("subscription", true);
      serialDesc.addElement("blocked", true);
      serialDesc.addElement("subscription_expires", true);
      serialDesc.addElement("username", true);
      serialDesc.addElement("email", true);
      serialDesc.addElement("user_id", true);
      serialDesc.addElement("registration_date", true);
      serialDesc.addElement("device_limit", true);
      serialDesc.addElement("transactions", true);
      descriptor = serialDesc;
   }
   
   
   
   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }
   
   @Override
   public Object deserialize(Decoder decoder) {
      // Elements may arrive in any order. A missing one stays null, and a repeated one is decoded
      // again with the earlier value passed as the previous value.
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeDecoder compositeDecoder=decoder.beginStructure(desc);
      boolean decoding=true;
      Object telegram = null;
      Object balance = null;
      Object subscription = null;
      Object blocked = null;
      Object subscriptionExpires = null;
      Object username = null;
      Object email = null;
      Object userId = null;
      Object registrationDate = null;
      Object deviceLimit = null;
      Object transactions = null;
      // Bit i is set once element i has been read.
      int seenMask = 0;
      while (decoding) {
         // The decoder returns -1 at the end of the object. Indices above 10 throw
         // UnknownFieldException.
         int index = compositeDecoder.decodeElementIndex(desc);
         switch (index) {
            case -1:
               decoding = false;
               continue;
            case 0:
               telegram = compositeDecoder.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, telegram);
               seenMask |= 1;
               // continue and the break statements below both reach the next loop pass, since
               // break leaves only the switch.
               continue;
            case 1:
               balance = compositeDecoder.decodeNullableSerializableElement(desc, 1, DoubleSerializer.INSTANCE, balance);
               seenMask |= 2;
               break;
            case 2:
               subscription = compositeDecoder.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, subscription);
               seenMask |= 4;
               break;
            case 3:
               // blocked is a nullable Boolean, so an explicit null and an absent key both leave
               // it null.
               blocked = compositeDecoder.decodeNullableSerializableElement(desc, 3, BooleanSerializer.INSTANCE, blocked);
               seenMask |= 8;
               break;
            case 4:
               subscriptionExpires = compositeDecoder.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, subscriptionExpires);
               seenMask |= 16;
               break;
            case 5:
               username = compositeDecoder.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, username);
               seenMask |= 32;
               break;
            case 6:
               email = compositeDecoder.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, email);
               seenMask |= 64;
               break;
            case 7:
               // user_id is decoded as a Long. Example: user_id 42 becomes Long 42, and an Integer
               // cast on it would fail.
               userId = compositeDecoder.decodeNullableSerializableElement(desc, 7, LongSerializer.INSTANCE, userId);
               seenMask |= 128;
               break;
            case 8:
               registrationDate = compositeDecoder.decodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, registrationDate);
               seenMask |= 256;
               break;
            case 9:
               deviceLimit = compositeDecoder.decodeNullableSerializableElement(desc, 9, IntSerializer.INSTANCE, deviceLimit);
               seenMask |= 512;
               break;
            case 10:
               // A new ArrayListSerializer is created for each occurrence; the resulting list
               // holds TransactionDTO values.
               transactions = compositeDecoder.decodeNullableSerializableElement(desc, 10, new ArrayListSerializer(TransactionDTOSerializer.INSTANCE), transactions);
               seenMask |= 1024;
               break;
            default:
               throw new UnknownFieldException(index);
         }
      }
      // The structure is closed before construction, so the decoder can finish the object.
      compositeDecoder.endStructure(desc);
      // The constructor arguments follow descriptor order 0 to 10. Each cast matches the
      // serializer used to fill that slot.
      return new UserInfoData((String) telegram, (Double) balance, (String) subscription, (Boolean) blocked, (String) subscriptionExpires, (String) username, (String) email, (Long) userId, (String) registrationDate, (Integer) deviceLimit, (List) transactions);
   }
   
   
   @Override
   public KSerializer[] childSerializers() {
      // The array index must match the descriptor index. All eleven entries are nullable, in line
      // with the nullable decode calls.
      return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(new ArrayListSerializer(TransactionDTOSerializer.INSTANCE))};
   }
   
   @Override
   public void serialize(Encoder encoder, Object value) {
      // The value is cast before the null checks. A value of another type therefore throws
      // ClassCastException first.
      UserInfoData obj = (UserInfoData) value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(obj, "value");
      PluginGeneratedSerialDescriptor desc = descriptor;
      // Writing is delegated to the serializer obtained from the UserInfoData companion.
      UserInfoData.Companion.serializer().serialize(encoder, obj);
   }
   
}

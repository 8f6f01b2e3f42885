/*
 * Converts GetPersonalAccountInfoResponse values to and from kotlinx.serialization form. A
 * descriptor built once at class load fixes thirteen element names and their index order.
 * deserialize asks the decoder which index comes next and reads that element into a nullable slot
 * using the matching child serializer. It then passes all slots to the constructor in descriptor
 * order. The nested tariff and the transaction list are read through
 * PersonalAccountTariffDTOSerializer and TransactionDTOSerializer, so this class depends on their
 * element layouts. childSerializers reports the same per-index serializers, each wrapped as
 * nullable.
 */
package app.account;

import com.ixvoro.iptv.framework.domain.model.dto.personal_accout.GetPersonalAccountInfoResponse;
import com.ixvoro.iptv.framework.domain.model.dto.personal_accout.PersonalAccountTariffDTO;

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

/**
 * Holds no per-call state, so the one INSTANCE can be shared across threads and decodes.
 */
public final class GetPersonalAccountInfoResponseSerializer implements GeneratedSerializer {
   public static final GetPersonalAccountInfoResponseSerializer INSTANCE = new GetPersonalAccountInfoResponseSerializer();
   
   /**
    * The position of each addElement call below is the index that deserialize switches on.
    * Reordering those calls changes which slot a wire name fills.
    */
   public static final PluginGeneratedSerialDescriptor descriptor;
   
   static {
      // INSTANCE is already assigned here because its initializer comes earlier in the text. The
      // count 13 must equal the number of addElement calls that follow.
      PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.ixvoro.iptv.framework.domain.model.dto.personal_accout.GetPersonalAccountInfoResponse", INSTANCE, 13);
      // The boolean marks whether an element is optional. The first six elements are declared
      // required and the last seven optional.
      serialDesc.addElement("personal_account", false);
      serialDesc.addElement("balance", false);
      serialDesc.addElement("expiry_date", false);
      serialDesc.addElement("number_additional_accounts", false);
      serialDesc.addElement("active", false);
      serialDesc.addElement("tariff", false);
      serialDesc.addElement("telegram", true);
      serialDesc.addElement("username", true);
      serialDesc.addElement("email", true);
      serialDesc.addElement("userId", true);
      serialDesc.addElement("registrationDate", true);
      serialDesc.addElement("deviceLimit", true);
      serialDesc.addElement("transactions", true);
      descriptor = serialDesc;
   }
   
   
   
   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }
   
   @Override
   public Object deserialize(Decoder decoder) {
      // Reads elements in whatever order the decoder reports them. An element absent from the
      // input leaves its slot null. A repeated element is decoded again, with the earlier value
      // passed in as the previous value.
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeDecoder compositeDecoder=decoder.beginStructure(desc);
      boolean decoding=true;
      Object balance = null;
      Object expiryDate = null;
      Object email = null;
      Object telegram = null;
      Object username = null;
      Object numberAdditionalAccounts = null;
      Object tariff = null;
      Object active = null;
      Object transactions = null;
      Object deviceLimit = null;
      Object userId = null;
      Object registrationDate = null;
      Object personalAccount = null;
      // Bit i is set once element i has been read.
      int seenMask = 0;
      while (decoding) {
         // The decoder returns -1 when the structure has no more elements. Any index outside 0..12
         // reaches the default branch and throws UnknownFieldException.
         int index = compositeDecoder.decodeElementIndex(desc);
         switch (index) {
            case -1:
               decoding = false;
               // Both continue and the break statements below lead to the next loop pass, because
               // break only leaves the switch.
               continue;
            case 0:
               // Example: input holding only personal_account 5 leaves personalAccount as Integer
               // 5, and the constructor receives null for the other twelve fields.
               personalAccount = compositeDecoder.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, personalAccount);
               seenMask |= 1;
               continue;
            case 1:
               balance = compositeDecoder.decodeNullableSerializableElement(desc, 1, DoubleSerializer.INSTANCE, balance);
               seenMask |= 2;
               break;
            case 2:
               expiryDate = compositeDecoder.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, expiryDate);
               seenMask |= 4;
               break;
            case 3:
               numberAdditionalAccounts = compositeDecoder.decodeNullableSerializableElement(desc, 3, IntSerializer.INSTANCE, numberAdditionalAccounts);
               seenMask |= 8;
               break;
            case 4:
               active = compositeDecoder.decodeNullableSerializableElement(desc, 4, BooleanSerializer.INSTANCE, active);
               seenMask |= 16;
               break;
            case 5:
               // The tariff is a nested object and is decoded fully by its own serializer before
               // the loop moves on.
               tariff = compositeDecoder.decodeNullableSerializableElement(desc, 5, PersonalAccountTariffDTOSerializer.INSTANCE, tariff);
               seenMask |= 32;
               break;
            case 6:
               telegram = compositeDecoder.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, telegram);
               seenMask |= 64;
               break;
            case 7:
               username = compositeDecoder.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, username);
               seenMask |= 128;
               break;
            case 8:
               email = compositeDecoder.decodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, email);
               seenMask |= 256;
               break;
            case 9:
               userId = compositeDecoder.decodeNullableSerializableElement(desc, 9, LongSerializer.INSTANCE, userId);
               seenMask |= 512;
               break;
            case 10:
               registrationDate = compositeDecoder.decodeNullableSerializableElement(desc, 10, StringSerializer.INSTANCE, registrationDate);
               seenMask |= 1024;
               break;
            case 11:
               deviceLimit = compositeDecoder.decodeNullableSerializableElement(desc, 11, IntSerializer.INSTANCE, deviceLimit);
               seenMask |= 2048;
               break;
            case 12:
               // A new ArrayListSerializer is built for this element each time; the decoded list
               // holds TransactionDTO values.
               transactions = compositeDecoder.decodeNullableSerializableElement(desc, 12, new ArrayListSerializer(TransactionDTOSerializer.INSTANCE), transactions);
               seenMask |= 4096;
               break;
            default:
               throw new UnknownFieldException(index);
         }
      }
      // The structure must be ended before returning, so the decoder can check that it is
      // positioned after the object.
      compositeDecoder.endStructure(desc);
      // Each cast matches the serializer that filled the slot, and a null slot casts to null. For
      // this to hold, the argument order must follow the descriptor indices 0 to 12.
      return new GetPersonalAccountInfoResponse((Integer) personalAccount, (Double) balance, (String) expiryDate, (Integer) numberAdditionalAccounts, (Boolean) active, (PersonalAccountTariffDTO) tariff, (String) telegram, (String) username, (String) email, (Long) userId, (String) registrationDate, (Integer) deviceLimit, (List) transactions);
   }
   
   
   @Override
   public KSerializer[] childSerializers() {
      // The array index must line up with the descriptor index. Every entry is wrapped by
      // getNullable, so null is a valid value for each of the thirteen elements.
      return new KSerializer[]{BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(PersonalAccountTariffDTOSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(new ArrayListSerializer(TransactionDTOSerializer.INSTANCE))};
   }
   
   @Override
   public void serialize(Encoder encoder, Object value) {
      // The cast runs before the null checks. An argument of another type therefore fails with
      // ClassCastException, and a null value fails the check below.
      GetPersonalAccountInfoResponse obj = (GetPersonalAccountInfoResponse) value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(obj, "value");
      PluginGeneratedSerialDescriptor desc = descriptor;
      // Writing is handed to the serializer returned by the GetPersonalAccountInfoResponse
      // companion.
      GetPersonalAccountInfoResponse.Companion.serializer().serialize(encoder, obj);
   }
   
}

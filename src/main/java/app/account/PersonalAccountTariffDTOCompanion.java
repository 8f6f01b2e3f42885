/*
 * Returns the single shared PersonalAccountTariffDTOSerializer instance.
 */
package app.account;

import kotlinx.serialization.KSerializer;

public final class PersonalAccountTariffDTOCompanion {
   public final KSerializer serializer() {
      return PersonalAccountTariffDTOSerializer.INSTANCE;
   }
   
}

/*
 * Returns the single shared GetPersonalAccountInfoResponseSerializer so callers reuse one
 * instance.
 */
package app.account;

import kotlinx.serialization.KSerializer;

public final class GetPersonalAccountInfoResponseCompanion {
   public final KSerializer serializer() {
      return GetPersonalAccountInfoResponseSerializer.INSTANCE;
   }
   
}

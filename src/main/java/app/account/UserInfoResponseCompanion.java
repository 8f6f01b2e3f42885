/*
 * Returns the single shared UserInfoResponseSerializer instance.
 */
package app.account;

import kotlinx.serialization.KSerializer;

public final class UserInfoResponseCompanion {
   public final KSerializer serializer() {
      return UserInfoResponseSerializer.INSTANCE;
   }
   
}

/*
 * Returns the single shared UserInfoDataSerializer instance.
 */
package app.account;

import kotlinx.serialization.KSerializer;

public final class UserInfoDataCompanion {
   public final KSerializer serializer() {
      return UserInfoDataSerializer.INSTANCE;
   }
   
}

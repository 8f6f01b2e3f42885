/*
 * Returns the single shared TransactionDTOSerializer instance.
 */
package app.account;

import kotlinx.serialization.KSerializer;

public final class TransactionDTOCompanion {
   public final KSerializer serializer() {
      return TransactionDTOSerializer.INSTANCE;
   }
   
}

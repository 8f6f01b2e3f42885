/*
 * As a PackTask, get() runs complete(), which looks up one pack's snapshot through the k_2
 * instance. It then hands an existing path, found by version and size, to c_2.g and sets the
 * snapshot's status to 4. Only the four-argument constructor sets the k_2 instance, version and
 * size that complete() reads.
 */
package oblanex;

import dispatch.DispatchCallable;
import diagnostics.ErrorLogger;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Completes the given asset pack and records its new status.
 */
public final class PackCompletionTask implements PackTask {
  public Object packName;
  public final Object packNameValue;
  public int packVersion;
  public long packSize;

  public PackCompletionTask(com.google.android.play.core.assetpacks.k_2 packName, String packNameValue, int packVersion, long packSize) {
    this.packName = packName;
    this.packNameValue = packNameValue;
    this.packVersion = packVersion;
    this.packSize = packSize;
  }

  public PackCompletionTask(com.google.crypto.tink.shaded.protobuf.q_2 packNameValue) {
    // getClass() acts as a null check here: a null argument throws NullPointerException before the
    // field is set.
    packNameValue.getClass();
    this.packNameValue = packNameValue;
  }

  @Override
  public final Object get() {
    return complete();
  }

  public final Object complete() {
    com.google.android.play.core.assetpacks.k_2 packService = (com.google.android.play.core.assetpacks.k_2) packName;
    List<String> packNames = Arrays.asList((String) packNameValue);
    int packVersion = this.packVersion;
    long packSize = this.packSize;
    packService.getClass();
    Map<String, PackSnapshot> packSnapshots = (Map<String, PackSnapshot>) packService.c(new DispatchCallable(packService, 25, packNames));
    PackSnapshot snapshot = packSnapshots.get(packNameValue);
    int status;
    // The assignment inside the condition runs only when snapshot is non-null. A missing snapshot,
    // or status 4, 5 or 6, is logged, but complete() carries on.
    if (snapshot == null || (status = snapshot.info.status) == 5 || status == 6 || status == 4) {
      com.google.android.play.core.assetpacks.k_2.f.d(
              ErrorLogger.concat("Could not find pack ", (String) packNameValue, " while trying to complete it"),
              new Object[0]);
    }
    com.google.android.play.core.assetpacks.c_2 storageLocation = packService.a;
    String packName = (String) packNameValue;
    if (storageLocation.c(packName, packVersion, packSize).exists()) {
      com.google.android.play.core.assetpacks.c_2.g(storageLocation.c(packName, packVersion, packSize));
    }
    if (snapshot != null) {
      snapshot.info.status = 4;
    }
    return null;
  }
}

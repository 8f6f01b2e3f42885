/*
 * Holds the pack service, pack storage and two lazily supplied values. setForeground writes an
 * enabled flag on the shared storage under its lock. It queues a task on an executor only when the
 * flag turns on while no registration existed.
 */
package oblanex;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import injection.CachingProvider;
import injection.LazyValue;
import logging.TagLogger;

public final class AssetPackManager {

  public static final TagLogger logger = new TagLogger("AssetPackManager", 0);
  public final com.google.android.play.core.oblanex.c_2 packService;
  public final LazyValue executor;
  public final com.google.android.play.core.oblanex.b_2 packStorage;
  /**
   * setForeground casts this to CachingProvider and its result to Executor, so it must be supplied
   * as a CachingProvider that yields an Executor.
   */
  public final LazyValue executorProvider;

  public AssetPackManager(
      com.google.android.play.core.oblanex.c_2 packService,
      LazyValue executor,
      com.google.android.play.core.oblanex.b_2 packStorage,
      LazyValue executorProvider) {
    new Handler(Looper.getMainLooper());
    this.packService = packService;
    this.executor = executor;
    this.packStorage = packStorage;
    this.executorProvider = executorProvider;
  }

  public final void setForeground(boolean isForeground) {
    boolean wasInForeground;
    // Read under the storage lock before the update below, so the result reflects the state before
    // this call.
    synchronized (packStorage) {
      wasInForeground = packStorage.registration != null;
    }

    // enabled is written and updateRegistration is called within one hold of the packStorage lock.
    synchronized (packStorage) {
      packStorage.enabled = isForeground;
      packStorage.updateRegistration();
    }

    // Only runs when switching on while nothing was registered before.
    if (isForeground && !wasInForeground) {
      ((Executor) ((CachingProvider) executorProvider).get())
          .execute(
              new androidx.activity.e_2(
                  18,
                  this));
    }
  }
}

/*
 * Caches the app's own version code, read from the package manager for the context's own package
 * name on the first successful call.
 */
package oblanex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import logging.TagLogger;

public final class AppVersionCache {

  public static final TagLogger logger = new TagLogger("PackageStateCache", 0);
  public final Context context;
  /**
   * -1 means the code has not been read yet, so every call that still finds -1 repeats the package
   * manager lookup.
   */
  public int versionCode = -1;

  public AppVersionCache(Context context) {
    this.context = context;
  }

  // Looks the version code up once; stays -1 while the lookup fails.
  public final synchronized int getVersionCode() {
    // The method is synchronized, so concurrent first calls run the lookup one after another, and
    // later callers see the stored value.
    if (versionCode == -1) {
      try {
        String packageName = context.getPackageName();
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        versionCode = packageInfo.versionCode;
      } catch (PackageManager.NameNotFoundException e) {
        logger.d("The current version of the app could not be retrieved");
      }
    }
    return versionCode;
  }
}

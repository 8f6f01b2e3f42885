/*
 * Accepts a file name only when the whole name matches the pattern r_2.a. The directory argument
 * is ignored, and one shared instance serves every caller.
 */
package oblanex;

import java.io.File;
import java.io.FilenameFilter;

public final class PackFileFilter implements FilenameFilter {

  public static final PackFileFilter INSTANCE = new PackFileFilter();

  @Override
  public final boolean accept(File file, String str) {
    return com.google.android.play.core.oblanex.r_2.a.matcher(str).matches();
  }
}

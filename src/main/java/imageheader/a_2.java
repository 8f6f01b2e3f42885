package imageheader;

import java.io.File;

/**
 * Declares one boolean method taking an object, a file and Glide Options.
 */
public interface a_2 {
    boolean j(Object obj, File file, com.bumptech.glide.load.Options params);
}

/*
 * Static helpers used across the app, mostly independent of each other. Precondition checks throw
 * IllegalArgumentException, IllegalStateException, NullPointerException or
 * IndexOutOfBoundsException when a condition fails, and checkOnLooper tests that the caller runs
 * on a handler's thread. The other helpers decode an image and rotate it by its EXIF orientation
 * tag, look up a cursor column (getColumnIndexOrThrow builds on getColumnIndexSafe), run an
 * episode search that nulls defaulted arguments by bit mask, and tag a view with a lifecycle
 * owner. None of the methods reads the static fields.
 */
package oblanex;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.runtime.R;
import androidx.media3.common.ParserException;

import api.IptvApi;
import kotlin.jvm.internal.Intrinsics;
import coroutines.Continuation;
import app.crypto.support.CryptoDelegate;
import exif.ExifAttribute;
import exif.Reader;
import handlers.LooperHandler;
import diagnostics.ErrorLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class CursorUtil {
    /**
     * Four shared instances built once when the class loads; they differ only in the integer
     * passed to the constructor.
     */
    public static final CryptoDelegate ioExecutor = new CryptoDelegate(14);
    public static final CryptoDelegate mainExecutor = new CryptoDelegate(15);
    public static final CryptoDelegate cpuExecutor = new CryptoDelegate(16);
    public static final CryptoDelegate backgroundExecutor = new CryptoDelegate(17);
    public static PackTracker cachedTracker;
    public static Boolean cachedFlag;

    // --- checkArgument variants ---

    public static void requireArgument(String message, boolean condition) {
        // String.valueOf turns a null message into the text "null", while requireArgumentText
        // passes the message through unchanged.
        if (!condition) throw new IllegalArgumentException(String.valueOf(message));
    }
    public static void requireArgumentValid(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }
    public static void requireArgumentText(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static void checkOnLooper(LooperHandler handler) {
        // Loopers are compared by identity; a thread without a looper gets null here and is
        // reported as "null current looper".
        Looper looper = Looper.myLooper();
        if (looper != handler.getLooper()) {
            String currentName;
            if (looper != null) {
                currentName = looper.getThread().getName();
            } else {
                currentName = "null current looper";
            }
            String handlerName = handler.getLooper().getThread().getName();
            // 36 is the length of the fixed text: 18 for "Must be called on ", 17 for " thread,
            // but got " and 1 for the final "."; names "main" and "worker" give 4 + 36 + 6 = 46.
            int capacity = String.valueOf(handlerName).length() + 36 + String.valueOf(currentName).length();
            StringBuilder builder = new StringBuilder(capacity);
            ErrorLogger.append(builder, "Must be called on ", handlerName, " thread, but got ", currentName);
            String message = builder.append(".").toString();
            throw new IllegalStateException(message);
        }
    }

    /**
     * Accepts 0 through size - 1; with size 0 or less every index throws.
     */
    public static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException();
    }

    // --- checkState variants ---

    public static void checkState(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(String.valueOf(message));
    }
    public static void checkStateValid(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }

    // --- null checks ---

    public static void checkNotNull(Object ref, String message) {
        if (ref == null) throw new NullPointerException(message);
    }

    public static void requireNonNull(Object ref, String message) {
        if (ref == null) throw new NullPointerException(message);
    }

    public static void checkArgumentNotNull(Object ref) {
        checkNotNull(ref, "Argument must not be null");
    }

    public static void checkNotNullClass(Object ref) {
        // throws NullPointerException when ref is null
        ref.getClass();
    }

    public static void checkNotNullReference(Object ref) {
        if (ref == null) throw new NullPointerException("null reference");
    }

    /**
     * Reports a missing value as IllegalStateException with no message, not as
     * NullPointerException.
     */
    public static void checkStateNotNull(Object ref) {
        if (ref == null) throw new IllegalStateException();
    }

    public static void checkStateNotNullMessage(Object ref, String message) {
        if (ref == null) throw new IllegalStateException(message);
    }

    public static Bitmap decodeOrientedBitmap(byte[] imageData, int length) throws IOException {
        // Only the first length bytes are decoded; a null result, such as for corrupt data, is
        // thrown as a ParserException.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, length, null);
        if (bitmap == null) {
            throw ParserException.a("Could not decode image data", new IllegalStateException());
        }

        int orientation = 0;
        Reader reader;
        // The EXIF reader gets the whole array, not just length bytes; closing a
        // ByteArrayInputStream has no effect, so reading attributes after the try block still
        // works.
        try (InputStream ims = new ByteArrayInputStream(imageData)) {
            reader = new Reader(ims);
        }
        ExifAttribute orientationAttr = reader.getAttribute("Orientation");
        // Stays 1, which the switch leaves unrotated, when the tag is missing or not a number.
        int exifOrientation = 1;
        if (orientationAttr != null) {
            try {
                exifOrientation = orientationAttr.intValue(reader.format);
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        // Only rotation is applied: 3 and 4 give 180, 6 and 7 give 90, 5 and 8 give 270, anything
        // else gives 0, and no flip is done for the mirrored values.
        switch (exifOrientation) {
            case 3:
            case 4:
                orientation = 180;
                break;
            case 6:
            case 7:
                orientation = 90;
                break;
            case 8:
            case 5:
                orientation = 270;
                break;
        }

        // A 90 or 270 turn swaps the sides, so a 4000x3000 decode with orientation 6 comes back
        // 3000x4000.
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }

        return bitmap;
    }

    public static final int getColumnIndexSafe(Cursor cursor, String name) {
        Intrinsics.checkNotNullParameter(cursor, "c");
        // Tries the plain name, then the backtick-quoted form, e.g. "id" then "`id`"; a miss on
        // both gives -1.
        int index = cursor.getColumnIndex(name);
        if (index >= 0) {
            return index;
        }
        int index2 = cursor.getColumnIndex("`" + name + "`");
        if (index2 < 0) {
            return -1;
        }
        return index2;
    }

    public static final int getColumnIndexOrThrow(Cursor cursor, String name) {
        Intrinsics.checkNotNullParameter(cursor, "c");
        int index = getColumnIndexSafe(cursor, name);
        if (index >= 0) {
            return index;
        }
        // Names are gathered only for the message; if that fails it is logged and the text stays
        // "unknown", so the IllegalArgumentException is still thrown.
        String availableColumns = "unknown";
        try {
            String[] names = cursor.getColumnNames();
            Intrinsics.checkNotNullExpressionValue(names, "c.columnNames");
            availableColumns = kotlin.collections.b_2.m0(names);
        } catch (Exception e) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e);
        }
        throw new IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + availableColumns);
    }

    public static Object queryEpisodesWithFilters(IptvApi iptvApi, String query, String category, String sortBy, Integer page, Integer pageSize, Integer count, Continuation continuation, int defaultsMask) {
        // bits of defaultsMask mark arguments left at their default (null)
        Object searchVod = iptvApi.searchVod("all", null, null, (defaultsMask & 8) != 0 ? null : query, null, (defaultsMask & 32) != 0 ? null : category, sortBy, page, pageSize, "episodes", (defaultsMask & 1024) != 0 ? null : count, continuation);
        return searchVod;
    }

    public static final void setViewTreeLifecycleOwner(View view, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Replaces any owner already stored on this view under the lifecycle library's tag id.
        int tagKey = R.id.view_tree_lifecycle_owner;
        view.setTag(tagKey, owner);
    }
}

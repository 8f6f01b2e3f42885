package timeformat;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Time texts of the player screen: durations as "mm:ss" ("H:mm:ss" from an hour on) and clock
 * times of epoch seconds as "HH:mm" in the device's zone.
 */
public final class TimeFormatter {

    public static String formatSeconds(long seconds) {
        // Negative input formats as 00:00.
        long total = Math.max(seconds, 0L);
        long hours = total / 3600L;
        long minutes = (total % 3600L) / 60L;
        long rest = total % 60L;
        // 3725 gives 1:02:05 and 125 gives 02:05; hours are not padded.
        return hours > 0L
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%02d:%02d", minutes, rest);
    }

    /**
     * Reads the device zone on each call, so 0 gives 00:00 only in UTC.
     */
    public static String formatTime(long epochSeconds) {
        return DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.systemDefault()));
    }
}

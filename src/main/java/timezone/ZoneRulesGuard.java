package timezone;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Set once the zone rules initializer is installed, so it is installed once per process.
 */
public final class ZoneRulesGuard {
    /**
     * Static, so the flag lasts the whole process, across activities.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
}

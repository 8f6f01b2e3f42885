/*
 * The host's part (not the app's code): a Robolectric runner that first sets up what a device and
 * the network would give the app here, the key store stand-in and the local servers of stubs/.
 */
package stubs.host;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import stubs.StubServers;

public final class AppTestRunner extends RobolectricTestRunner {
    static {
        // The tests run at local noon, far from MainActivity's nightly reset at 03:00, which would
        // otherwise return a test that runs near it to the splash screen midway.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).getHour())));
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        AndroidKeyStoreProvider.install();
        StubServers.start();
    }
}

/*
 * The host's part (not the app's code): a Robolectric runner that first sets up what a device and
 * the network would give the app here, the key store stand-in and the local servers of stubs/.
 */
package stubs.host;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import stubs.StubServers;

public final class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        AndroidKeyStoreProvider.install();
        StubServers.start();
    }
}

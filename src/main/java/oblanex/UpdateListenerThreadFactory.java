package oblanex;

import java.util.concurrent.ThreadFactory;

/**
 * Shared ThreadFactory that names every thread "UpdateListenerExecutor"; each thread inherits
 * daemon status and priority from the calling thread.
 */
public final class UpdateListenerThreadFactory implements ThreadFactory {
    public static final UpdateListenerThreadFactory INSTANCE = new UpdateListenerThreadFactory();
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "UpdateListenerExecutor");
    }
}

/*
 * Handles an error reply for a module-completed notification: it logs the bundle's error code and,
 * while retries remain, calls the service's j again with one fewer retry.
 */
package oblanex;

import android.os.Bundle;

import tasks.TaskSource;

public final class ModuleCompletionCallback extends PackTask2 {

    public final int sessionId;

    public final String moduleName;

    public final int retriesLeft;

    public final com.google.android.play.core.oblanex.a_2 assetPackService;

    public ModuleCompletionCallback(com.google.android.play.core.oblanex.a_2 assetPackService, TaskSource taskWrapper, int sessionId, String moduleName, int retriesLeft) {
        super(assetPackService, taskWrapper);
        this.assetPackService = assetPackService;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public final void onError(Bundle bundle) {
        com.google.android.play.core.oblanex.a_2 assetPackService = this.assetPackService;
        // The task goes to d.c on every error, before the retry decision.
        assetPackService.d.c(this.task);
        com.google.android.play.core.oblanex.a_2.g.info("onError(%d), retrying notifyModuleCompleted...", new Object[]{bundle.getInt("error_code")});
        int retries = this.retriesLeft;
        // A retriesLeft of 0 ends retrying here; a value of 2 passes 1 to j.
        if (retries > 0) {
            assetPackService.j(this.sessionId, this.moduleName, retries - 1);
        }
    }
}

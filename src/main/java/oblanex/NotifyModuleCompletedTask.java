/*
 * When execute runs, sends one module's session id and name to the pack service as a Binder
 * transaction with code 7. The service and package name come from the a_2 instance. The reply
 * binder is a ModuleCompletionCallback built from the same values plus the module version and
 * taskCallback.
 */
package oblanex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import internal.PackService;
import internal.PackServiceProxy;
import internal.ParcelCodec;
import internal.RemoteTask;
import ipc.ProxyBase;
import tasks.TaskSource;

public final class NotifyModuleCompletedTask extends RemoteTask {

    public final com.google.android.play.core.assetpacks.a_2 assetPackManager;
    public final int sessionId;
    public final String moduleName;
    public final TaskSource taskCallback;
    public final int moduleVersion;

    public NotifyModuleCompletedTask(com.google.android.play.core.assetpacks.a_2 assetPackManager, TaskSource callback, int sessionId, String moduleName, TaskSource taskCallback, int moduleVersion) {
        super(callback);
        this.assetPackManager = assetPackManager;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.taskCallback = taskCallback;
        this.moduleVersion = moduleVersion;
    }

    @Override
    public final void execute() {
        try {
            com.google.android.play.core.assetpacks.a_2 assetPackManager = this.assetPackManager;
            PackService service = (PackService) assetPackManager.d.n;
            String packageName = assetPackManager.a;
            int sessionId = this.sessionId;
            String moduleName = this.moduleName;
            Bundle sessionInfo = new Bundle();
            sessionInfo.putInt("session_id", sessionId);
            sessionInfo.putString("module_name", moduleName);
            Bundle extras = com.google.android.play.core.assetpacks.a_2.h();
            ModuleCompletionCallback fetchCallback = new ModuleCompletionCallback(this.assetPackManager, this.taskCallback, this.sessionId, this.moduleName, this.moduleVersion);
            ProxyBase proxy = (PackServiceProxy) service;
            // The argument order is the wire format: the package name, then each Bundle preceded
            // by the int 1 that marks a non-null Parcelable in AIDL marshalling, then the callback
            // binder. The receiver reads in this order, so the steps cannot be reordered.
            Parcel parcel = proxy.obtainData();
            parcel.writeString(packageName);
            int i = ParcelCodec.initMarker;
            parcel.writeInt(1);
            sessionInfo.writeToParcel(parcel, 0);
            parcel.writeInt(1);
            extras.writeToParcel(parcel, 0);
            parcel.writeStrongBinder(fetchCallback);
            proxy.transact(parcel, 7);
        } catch (RemoteException e) {
            // A failed transaction is only logged under the method name; no exception leaves
            // execute.
            com.google.android.play.core.assetpacks.a_2.g.e(e, "notifyModuleCompleted");
        }
    }
}

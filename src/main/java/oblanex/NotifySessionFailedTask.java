/*
 * When execute runs, sends a session id to the pack service as a Binder transaction with code 9,
 * using the service and package name taken from the a_2 instance. The parcel holds the package
 * name, the session bundle and an extras bundle, then a DownloadCallback built with taskCallback
 * and 3 as the reply binder.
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

public final class NotifySessionFailedTask extends RemoteTask {

    public final com.google.android.play.core.assetpacks.a_2 assetPackManager;
    public final int sessionId;
    public final TaskSource taskCallback;

    public NotifySessionFailedTask(com.google.android.play.core.assetpacks.a_2 assetPackManager, TaskSource callback, int sessionId, TaskSource taskCallback) {
        super(callback);
        this.assetPackManager = assetPackManager;
        this.sessionId = sessionId;
        this.taskCallback = taskCallback;
    }

    @Override
    public final void execute() {
        com.google.android.play.core.assetpacks.a_2 assetPackManager = this.assetPackManager;
        try {
            PackService service = (PackService) assetPackManager.d.n;
            String packageName = assetPackManager.a;
            int sessionId = this.sessionId;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            Bundle extras = com.google.android.play.core.assetpacks.a_2.h();
            DownloadCallback cb = new DownloadCallback(assetPackManager, taskCallback, 3);
            ProxyBase proxy = (PackServiceProxy) service;
            Parcel parcel = proxy.obtainData();
            parcel.writeString(packageName);
            int i = ParcelCodec.initMarker;
            // Each Bundle is preceded by the int 1 that marks a non-null Parcelable, and the
            // receiving side reads fields in exactly this order.
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
            parcel.writeInt(1);
            extras.writeToParcel(parcel, 0);
            parcel.writeStrongBinder(cb);
            proxy.transact(parcel, 9);
        } catch (RemoteException e) {
            // A RemoteException is logged under "notifySessionFailed" and swallowed, so execute
            // returns normally.
            com.google.android.play.core.assetpacks.a_2.g.e(e, "notifySessionFailed");
        }
    }
}

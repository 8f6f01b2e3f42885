/*
 * Each call to execute marshals one request to the pack service through the Binder proxy held by
 * the a_2 instance. The calling package name goes first and a callback binder goes last. The
 * constructor's taskType picks the argument encoding and the transaction code, 14 or 5, and
 * decides how a RemoteException is reported.
 */
package oblanex;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import internal.PackService;
import internal.PackServiceProxy;
import internal.ParcelCodec;
import internal.RemoteTask;
import ipc.ProxyBase;
import tasks.TaskSource;

/**
 * Sends a request to the asset pack service: type 0 cancels the downloads of the given
 * pack names, any other type syncs the given map of packs.
 */
public final class SyncPacksTask extends RemoteTask {
    public final int taskType;
    public final com.google.android.play.core.assetpacks.a_2 assetPackManager;
    public final Object taskArgument;
    public final TaskSource taskCallback;
    public SyncPacksTask(com.google.android.play.core.assetpacks.a_2 assetPackManager, TaskSource listener, Object taskArgument, TaskSource taskCallback, int taskType) {
        super(listener);
        this.taskType = taskType;
        this.assetPackManager = assetPackManager;
        this.taskArgument = taskArgument;
        this.taskCallback = taskCallback;
    }
    @Override
    public final void execute() {
        switch (taskType) {
            case 0: {
                List<String> packNames = (List<String>) taskArgument;
                // Builds one Bundle per pack name, keyed "module_name" and kept in list order; an
                // empty list still sends an empty typed list.
                ArrayList<Bundle> params = new ArrayList<>(packNames.size());
                for (String name : packNames) {
                    Bundle bundle = new Bundle();
                    bundle.putString("module_name", name);
                    params.add(bundle);
                }
                try {
                    PackService service = (PackService) assetPackManager.d.n;
                    String packageName = assetPackManager.a;
                    Bundle bundle = com.google.android.play.core.assetpacks.a_2.h();
                    DownloadCallback cb = new DownloadCallback(assetPackManager, taskCallback, 0);
                    ProxyBase proxy = (PackServiceProxy) service;
                    Parcel data = proxy.obtainData();
                    data.writeString(packageName);
                    // writeTypedList writes the element count and then each Bundle with its own
                    // presence marker, so no separate 1 precedes the list, unlike the extras
                    // bundle below.
                    data.writeTypedList(params);
                    int iBinder = ParcelCodec.initMarker;
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    data.writeStrongBinder(cb);
                    proxy.transact(data, 14);
                } catch (RemoteException e) {
                    // Cancellation failures are only logged, with the name list in the message; no
                    // exception is set on taskCallback in this path.
                    com.google.android.play.core.assetpacks.a_2.g.e(e, "cancelDownloads(%s)", packNames);
                }
                break;
            }
            default:
                try {
                    PackService service = (PackService) assetPackManager.d.n;
                    String packageName = assetPackManager.a;
                    // The whole Map is turned into one Bundle by a_2.k and sent as a single
                    // Parcelable flagged present.
                    Bundle params = com.google.android.play.core.assetpacks.a_2.k((Map) taskArgument);
                    SyncCallback callback = new SyncCallback(assetPackManager, taskCallback, 0);
                    ProxyBase proxy = (PackServiceProxy) service;
                    Parcel data = proxy.obtainData();
                    data.writeString(packageName);
                    int iBinder = ParcelCodec.initMarker;
                    data.writeInt(1);
                    params.writeToParcel(data, 0);
                    data.writeStrongBinder(callback);
                    proxy.transact(data, 5);
                } catch (RemoteException e) {
                    com.google.android.play.core.assetpacks.a_2.g.e(e, "syncPacks");
                    // Unlike cancellation, a sync failure also fails the caller's TaskSource,
                    // wrapping the RemoteException in a RuntimeException.
                    taskCallback.setException(new RuntimeException(e));
                }
        }
    }
}

/*
 * Runnable that carries one of three UI actions for MainActivity, picked by an int type code, with
 * its payload held as an untyped object that run casts to match. Code 0 shows a broadcast message
 * unless it is a duplicate or must wait behind an open dialog. Code 1 applies a network connection
 * change by restarting the activity's pending job, and any other code shows a long toast.
 */
package com.ixvoro.iptv.presentation.activities;

import android.widget.Toast;

import async.Job;

import cache.CacheUtils;

import com.ixvoro.iptv.framework.domain.model.dto.broadcast.BroadcastMessageDTO;
import com.ixvoro.iptv.framework.util.network.NetworkMonitor$ConnectionState;
import com.bumptech.glide.d_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import diagnostics.ErrorLogger;

public final class MainActivityTask implements Runnable {
    public final int type;
    public final MainActivity activity;
    public final Object str;

    public MainActivityTask(NetworkMonitor$ConnectionState networkMonitor$ConnectionState, MainActivity mainActivity) {
        this.type = 1;
        this.str = networkMonitor$ConnectionState;
        this.activity = mainActivity;
    }

    /**
     * The payload must match the type, because run casts it unchecked: a BroadcastMessageDTO for
     * 0, a connection state for 1 and a String for any other code.
     */
    public MainActivityTask(MainActivity mainActivity, Object obj, int i) {
        this.type = i;
        this.activity = mainActivity;
        this.str = obj;
    }

    // 0: show a broadcast message, 1: react to a connection state change, otherwise: show a toast
    @Override
    public final void run() {
        int i = this.type;
        MainActivity mainActivity = this.activity;
        Object obj = this.str;
        switch (i) {
            case 0:
                BroadcastMessageDTO broadcastMessageDTO = (BroadcastMessageDTO) obj;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(broadcastMessageDTO, "$message");

                // A false result from the broadcast manager means the message was seen before, so
                // it is logged and dropped.
                if (!mainActivity.getBroadcastManager().markIfNew(broadcastMessageDTO)) {
                    ErrorLogger.log("MainActivity: Message ", broadcastMessageDTO.getId(), " already shown, ignoring duplicate");
                    return;
                }
                // While a broadcast dialog is showing, the message is queued instead; the loop
                // returns early when a message with the same id is already waiting, so each id is
                // queued at most once.
                if (mainActivity.broadcastShowing) {
                    ArrayList arrayList = mainActivity.pendingBroadcastMessages;
                    if (arrayList == null || !arrayList.isEmpty()) {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            if (Intrinsics.areEqual(((BroadcastMessageDTO) it.next()).getId(), broadcastMessageDTO.getId())) {
                                return;
                            }
                        }
                    }
                    arrayList.add(broadcastMessageDTO);
                    ErrorLogger.log("MainActivity: Message ", broadcastMessageDTO.getId(), " added to queue (dialog already showing)");
                    return;
                }
                mainActivity.showBroadcastMessage(broadcastMessageDTO);
                return;
            case 1:
                NetworkMonitor$ConnectionState networkMonitor$ConnectionState = (NetworkMonitor$ConnectionState) obj;
                Intrinsics.checkNotNullParameter(networkMonitor$ConnectionState, "$state");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A repeat of the current state does nothing; only a real change replaces the
                // pending job.
                if (networkMonitor$ConnectionState != mainActivity.connectionState) {
                    mainActivity.connectionState = networkMonitor$ConnectionState;
                    Job job = mainActivity.pendingJob;
                    // The old job is cancelled before the new one is launched, so the handler for
                    // an earlier state is stopped before the one for the new state starts.
                    if (job != null) {
                        job.cancel(null);
                    }
                    mainActivity.pendingJob = CacheUtils.launch$default(d_2.t(mainActivity), null, null, new MainActivity$setupNetworkMonitor$1$1$1(mainActivity, networkMonitor$ConnectionState, null), 3);
                    return;
                }
                return;
            default:
                String text = (String) obj;
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(text, "$text");
                try {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(mainActivity, text, 1).show();
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}

/*
 * Runs a deferred step that asks the MainActivity it holds to show its next broadcast message.
 */
package app.tv.ui;

import com.ixvoro.iptv.presentation.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredRefreshRunnable implements Runnable {
    /**
     * Selects the switch branch in run; both branches end in the same showNextBroadcastMessage
     * call.
     */
    public final int mode;
    public final MainActivity activity;

    public DeferredRefreshRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                MainActivity owner = activity;
                // Fails with a null check error if the activity reference is null, before anything
                // is shown.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                owner.showNextBroadcastMessage();
                break;
            }
            default: {
                MainActivity owner = activity;
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.showNextBroadcastMessage();
                break;
            }
        }
    }
}

/*
 * Telephony display-info listener that turns each change into a DisplayTracker state: override
 * network types 3, 4 and 5 give 10, and any other type gives 5.
 */
package app.quaterio;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {

    public final DisplayTracker owner;

    public DisplayInfoCallback(DisplayTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int overrideNetworkType = info.getOverrideNetworkType();
        boolean fastNetwork = overrideNetworkType == 3 || overrideNetworkType == 4 || overrideNetworkType == 5;

        // setState skips notifying listeners when the mapped value equals the current state.
        owner.setState(fastNetwork ? 10 : 5);
    }
}

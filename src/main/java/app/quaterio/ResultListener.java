/*
 * Callback that receives one finished sample together with its FlagSet.
 */
package app.quaterio;

import androidx.media3.common.FlagSet;

public interface ResultListener {

    void onFinished(Object sample, FlagSet flags);
}

/*
 * Routes Handler messages according to kind. For kind 0 the target is an EpgAdapter. Message 1
 * passes its HandlerTarget to onFrameReady and counts as handled. Message 2 passes its target to
 * the adapter's request manager and returns false.
 */
package image;

import android.os.Handler;
import android.os.Message;

public final class HandlerCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public HandlerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int kind = this.kind;
        boolean handled = false;
        // Kind is fixed at construction, so one class can serve several handlers.
        switch (kind) {
            case 0:
                int what = message.what;
                Object loader = this.target;
                if (what == 1) {
                    HandlerTarget frameTarget = (HandlerTarget) message.obj;
                    ((EpgAdapter) loader).onFrameReady(frameTarget);
                    handled = true;
                } else if (what == 2) {
                    HandlerTarget frameTarget = (HandlerTarget) message.obj;
                    ((EpgAdapter) loader).requestManager.l(frameTarget);
                }
                return handled;
            default:
                // Any kind other than 0 only reacts to message 0.
                if (message.what != 0) {
                    return false;
                }
                f.g_2 holder = (f.g_2) this.target;
                a1.a_2.q(message.obj);
                synchronized (holder.b) {
                    a1.a_2.q(holder.d);
                    throw null;
                }
        }
    }
}

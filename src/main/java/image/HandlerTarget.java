/*
 * Glide target that receives a decoded bitmap, stores it, and posts itself as message 1 to its
 * handler at targetTime. HandlerCallback kind 0 turns that message into EpgAdapter.onFrameReady.
 * Most of the lifecycle callbacks do nothing.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

public final class HandlerTarget implements Target {
    public final Handler handler;

    /**
     * Absolute time passed to Handler.sendMessageAtTime, which uses the uptime clock.
     */
    public final long targetTime;
    public final int height;
    public final int width;
    public final int index;
    public Request request;
    /**
     * The latest delivered bitmap, or null once the load has been cleared.
     */
    public Bitmap resource;

    public HandlerTarget(Handler handler, int index, long targetTime) {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL marker, so this check passes and the
        // target asks for full-size images.
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
        this.handler = handler;
        this.index = index;
        this.targetTime = targetTime;
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void removeCallback(SizeReadyCallback callback) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void getSize(SizeReadyCallback callback) {
        // Reports the original-size marker straight away, so Glide loads without scaling.
        callback.onSizeReady(this.width, this.height);
    }

    @Override // Target
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        this.resource = null;
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        this.resource = (Bitmap) obj;
        Handler handler = this.handler;
        // The message carries this target as obj, which lets the callback read resource and index
        // when the message arrives.
        handler.sendMessageAtTime(handler.obtainMessage(1, this), this.targetTime);
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}

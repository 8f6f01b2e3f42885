package image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import t8.n_2;

public final class HandlerTarget implements q8.e_2 {
    public final Handler handler;

    public final long targetTime;
    public final int height;
    public final int width;
    public final int index;
    public p8.c_2 request;
    public Bitmap resource;

    public HandlerTarget(Handler handler, int index, long targetTime) {
        // Both dimensions are Integer.MIN_VALUE, Glide's Target.SIZE_ORIGINAL, so the frame is
        // requested at its source size.
        if (!n_2.j(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
        this.handler = handler;
        this.index = index;
        this.targetTime = targetTime;
    }

    @Override
    public final void a(p8.c_2 request) {
        this.request = request;
    }

    @Override
    public final void b(Drawable drawable) {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d(q8.d_2 callback) {
    }

    @Override
    public final void e(Drawable drawable) {
    }

    /**
     * Passes the fixed size to the callback at once, without waiting for any layout.
     */
    @Override
    public final void f(q8.d_2 callback) {
        ((com.bumptech.glide.request.a_2) callback).m(this.width, this.height);
    }

    @Override // q8.e_2
    public final p8.c_2 g() {
        return this.request;
    }

    @Override
    public final void h(Drawable drawable) {
        // Drops the bitmap reference once the resource is cleared.
        this.resource = null;
    }

    @Override
    public final void i(Object obj) {
        // Keeps the bitmap and posts message 1 at targetTime, which sendMessageAtTime reads as
        // uptimeMillis; HandlerCallback treats what 1 as a ready frame.
        this.resource = (Bitmap) obj;
        Handler handler = this.handler;
        handler.sendMessageAtTime(handler.obtainMessage(1, this), this.targetTime);
    }

    @Override
    public final void j() {
    }

    @Override
    public final void k() {
    }
}

/*
 * Constant state that holds one EpgAdapter, so that every AnimatedDrawable created from it shares
 * that adapter.
 */
package image;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableState extends Drawable.ConstantState {
    public final EpgAdapter state;

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        // No configuration changes are reported.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return new AnimatedDrawable(this);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        // The Resources argument is ignored; both overloads build the same drawable.
        return new AnimatedDrawable(this);
    }

    public DrawableState(EpgAdapter epgAdapter) {
        this.state = epgAdapter;
    }
}

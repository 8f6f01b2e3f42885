/*
 * Provider that hands out the Context held by a GlideDrawableFactory. Both get() and getContext()
 * read the same field and pass it through TimeFormatter.checkNotNull before returning it.
 */
package oblanex;

import android.content.Context;

import format.TimeFormatter;
import internal.Provider;

public final class ContextProvider implements Provider {
  public final GlideDrawableFactory glideFactory;
  public ContextProvider(GlideDrawableFactory glideFactory) {
    this.glideFactory = glideFactory;
  }
  public final Context getContext() {
    Context context = this.glideFactory.context;
    TimeFormatter.checkNotNull(context);
    return context;
  }
  @Override
  public final Object get() {
    Context context = this.glideFactory.context;
    TimeFormatter.checkNotNull(context);
    return context;
  }
}

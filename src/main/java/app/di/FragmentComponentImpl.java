/*
 * Fragment-level component built from the singleton, activity-retained and activity components; it
 * keeps all three and shares them with child builders.
 */
package app.di;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponentImpl extends FragmentComponentBase {
    public final FragmentComponentImpl fragmentComponentImpl = this;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public FragmentComponentImpl(SingletonComponentImpl singletonComponentImpl,
                                 ActivityRetainedComponentImpl activityRetainedComponentImpl,
                                 ActivityComponentImpl activityComponentImpl) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates to the activity component, so fragments use the same view model key set and
        // the same singleton and retained components as their activity; a new factory object comes
        // back on each call.
        return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        // The builder is filled by direct field writes rather than a constructor, handing over
        // every enclosing component including this one.
        fragments.ViewWithFragmentComponentBuilderImpl builder = new fragments.ViewWithFragmentComponentBuilderImpl();
        builder.s = singletonComponentImpl;
        builder.t = activityRetainedComponentImpl;
        builder.u = activityComponentImpl;
        builder.v = fragmentComponentImpl;
        return builder;
    }
}

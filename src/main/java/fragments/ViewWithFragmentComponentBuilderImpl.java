package fragments;

import android.view.View;

import app.di.ServiceComponentImpl;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the component of a view inside a Hilt fragment; s, t, u and v hold the enclosing
 * singleton, retained, activity and fragment components.
 */
public final class ViewWithFragmentComponentBuilderImpl implements ViewWithFragmentComponentBuilder {
    public Object s;
    public Object t;
    public Object u;
    public Object v;
    /**
     * Required before build; set only through view(...), which rejects null.
     */
    public View view;

    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
        this.view = Preconditions.checkNotNull(view);
        return this;
    }

    @Override
    public ViewWithFragmentComponent build() {
        // Throws IllegalStateException unless view(...) ran first; each call returns a new
        // component.
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ServiceComponentImpl();
    }
}

/*
 * Each call to get() returns a new singleton component. It is built from the application's context
 * module and two AppModule instances.
 */
package supplier;

import android.app.Application;

import app.di.SingletonComponentImpl;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import modules.AppModule;

/**
 * Creates the application's singleton component when the component manager first asks for it.
 */
public final class ComponentSupplierImpl implements ComponentSupplier {
    public final int id;
    public final Application application;

    public ComponentSupplierImpl(int id, Application application) {
        this.id = id;
        this.application = application;
    }

    @Override
    public Object get() {
        // Wrapping the application in ApplicationContextModule lets the component supply the
        // application context.
        return new SingletonComponentImpl(new ApplicationContextModule(application), new AppModule(), new AppModule());
    }
}

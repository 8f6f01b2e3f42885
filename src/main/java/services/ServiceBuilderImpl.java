/*
 * Hilt calls service(...) and then build(). Each builder is tied to the singleton component it was
 * created with.
 */
package services;

import android.app.Service;

import app.di.ServiceComponentImpl;
import app.di.SingletonComponentImpl;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the component of one service.
 */
public final class ServiceBuilderImpl implements ServiceComponentBuilder {
    public final SingletonComponentImpl singletonComponentImpl;
    public Service service;

    public ServiceBuilderImpl(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponentImpl = singletonComponentImpl;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        // A null service throws at once, not later in build().
        this.service = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        // Throws if service(...) was never called, so build() needs that call first.
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new ServiceComponentImpl();
    }
}

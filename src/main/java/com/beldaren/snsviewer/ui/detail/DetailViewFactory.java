/*
 * Gives the injector a DetailView by taking a DetailActivity from its provider and passing it
 * through DetailActivityModule.provideView, which returns it unchanged. Nothing is cached, so the
 * view is whatever activity the provider returns at each call.
 */
package com.beldaren.snsviewer.ui.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() takes the current activity from its provider and passes it through the module.
 */
public final class DetailViewFactory implements Factory<DetailView> {
    private final DetailActivityModule module;
    private final Provider<DetailActivity> activity;

    public DetailViewFactory(DetailActivityModule module, Provider<DetailActivity> activity) {
        this.module = module;
        this.activity = activity;
    }

    @Override
    public DetailView get() {
        return provideView(module, activity.get());
    }

    /**
     * Static, so the module and the activity can be supplied directly without a factory instance.
     */
    public static DetailView provideView(DetailActivityModule instance, DetailActivity activity) {
        // Fails with this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideView(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Builds presenters for the injector by fetching a DetailView from its provider and passing it to
 * DetailActivityModule.providePresenter, with a null check on the result. Nothing is cached, so
 * every get yields a new DetailPresenterImpl.
 */
package com.beldaren.snsviewer.ui.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the view provider again and then delegates to the module.
 */
public final class DetailPresenterFactory implements Factory<DetailPresenter> {
    private final DetailActivityModule module;
    private final Provider<DetailView> view;

    public DetailPresenterFactory(DetailActivityModule module, Provider<DetailView> view) {
        this.module = module;
        this.view = view;
    }

    @Override
    public DetailPresenter get() {
        return providePresenter(module, view.get());
    }

    /**
     * Static, so the module step can be run with a view already at hand and no factory instance.
     */
    public static DetailPresenter providePresenter(DetailActivityModule instance, DetailView view) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance.providePresenter(view), "Cannot return null from a non-@Nullable @Provides method");
    }
}

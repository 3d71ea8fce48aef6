/*
 * Dagger factory for MainPresenter: each get resolves the view, preferences and repository from
 * their providers and hands them to the module's providePresenter method. A null result is
 * rejected.
 */
package com.beldaren.snsviewer.ui;

import android.content.SharedPreferences;

import app.photo.repository.PhotoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<MainPresenter> {
    private final MainActivityModule module;
    private final Provider<MainView> view;
    private final Provider<SharedPreferences> preference;
    private final Provider<PhotoRepository> repository;

    public PresenterFactory(MainActivityModule module, Provider<MainView> view, Provider<SharedPreferences> preference, Provider<PhotoRepository> repository) {
        this.module = module;
        this.view = view;
        this.preference = preference;
        this.repository = repository;
    }

    @Override
    public MainPresenter get() {
        // All three providers are resolved on every call, and the module creates a new
        // SnsPhotoPresenter each time.
        return providePresenter(module, view.get(), preference.get(), repository.get());
    }

    public static MainPresenter providePresenter(MainActivityModule instance, MainView mView, SharedPreferences preferences, PhotoRepository repository) {
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returns null, so callers never receive null.
        return Preconditions.checkNotNull(instance.providePresenter(mView, preferences, repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * A provider of PhotoListPresenter. get() pulls the view, preferences and repository from their
 * providers and passes them to the module through the static providePresenter, which rejects a
 * null result. Because the module builds a new PhotoListPresenterImpl on each call, every get()
 * returns a new presenter.
 */
package com.beldaren.snsviewer.ui.gallery;

import android.content.SharedPreferences;

import app.photo.repository.PhotoRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoListPresenterFactory implements Factory<PhotoListPresenter> {
    @Override
    public PhotoListPresenter get() {
        // The providers are read in this order on each call: view, then preferences, then
        // repository.
        return providePresenter(module, view.get(), preferences.get(), repository.get());
    }

    public static PhotoListPresenter providePresenter(PhotoListModule module, PhotoListView mView,
                                                      SharedPreferences preferences, PhotoRepository repository) {
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returns null.
        return Preconditions.checkNotNull(module.providePresenter(mView, preferences, repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private final PhotoListModule module;

    private final Provider<PhotoListView> view;

    private final Provider<SharedPreferences> preferences;

    private final Provider<PhotoRepository> repository;

    public PhotoListPresenterFactory(PhotoListModule module, Provider<PhotoListView> view,
                                     Provider<SharedPreferences> preferences, Provider<PhotoRepository> repository) {
        this.module = module;
        this.view = view;
        this.preferences = preferences;
        this.repository = repository;
    }
}

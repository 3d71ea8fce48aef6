/*
 * Dagger module that binds MainView to the MainActivity itself and builds an SnsPhotoPresenter
 * from that view, the shared preferences and the photo repository.
 */
package com.beldaren.snsviewer.ui;

import android.content.SharedPreferences;

import app.photo.repository.PhotoRepository;

import dagger.Module;
import dagger.Provides;

@Module
public final class MainActivityModule {
    @Provides
    public final MainView provideView(MainActivity activity) {
        return activity;
    }

    @Provides
    public final MainPresenter providePresenter(MainView mView, SharedPreferences preferences, PhotoRepository repository) {
        return new SnsPhotoPresenter(mView, preferences, repository);
    }
}

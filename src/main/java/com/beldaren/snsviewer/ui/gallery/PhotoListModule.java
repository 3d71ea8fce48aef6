/*
 * A dependency module that wires the photo list screen. It builds a PhotoListPresenterImpl from
 * the view, preferences and repository, and it serves the fragment as the PhotoListView. Every
 * argument is checked for null before use.
 */
package com.beldaren.snsviewer.ui.gallery;

import android.content.SharedPreferences;

import app.photo.repository.PhotoRepository;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoListModule {

    public final PhotoListPresenter providePresenter(PhotoListView mView,
                                                     SharedPreferences preferences,
                                                     PhotoRepository repository) {
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        Intrinsics.checkParameterIsNotNull(preferences, "preferences");
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        // Each call builds a new presenter, so nothing here shares or caches one.
        return new PhotoListPresenterImpl(mView, preferences, repository);
    }

    /**
     * The fragment itself serves as the view.
     */
    public final PhotoListView provideView(PhotoListFragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        return fragment;
    }
}

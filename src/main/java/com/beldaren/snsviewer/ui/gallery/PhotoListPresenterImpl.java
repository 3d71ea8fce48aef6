/*
 * Backs the photo list screen. Column counts are stored per title as title plus the column key,
 * and the rate-dialog flag is stored under one shared key. Both are written with commit().
 * loadImages shows progress, asks the repository for the title's photos, and in its callback hands
 * the view an ArrayList copy before hiding progress.
 */
package com.beldaren.snsviewer.ui.gallery;

import android.content.SharedPreferences;

import app.photo.repository.PhotoRepository;
import com.beldaren.snsviewer.imageconfig.ImageConfig;
import com.velnerio.hoteldfs.persistence.db.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kr.co.swkim.tageditor.persistence.db.entry.Photo;

/**
 * Stores a column count per title and a global rate-dialog-shown flag in SharedPreferences, and
 * loads photos through the repository.
 */
public final class PhotoListPresenterImpl implements PhotoListPresenter {

    private SharedPreferences preferences;
    private PhotoListView view;
    private PhotoRepository repository;

    public PhotoListPresenterImpl(PhotoListView mView, SharedPreferences mPreferences, PhotoRepository repository) {
        super();
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        Intrinsics.checkParameterIsNotNull(mPreferences, "mPreferences");
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.view = mView;
        this.preferences = mPreferences;
        this.repository = repository;

    }

    @Override
    public int getColumnSize(String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        // Falls back to 3 columns when nothing is stored for this title; a title of "Trip" reads
        // the key "Trip" followed by the column key.
        return this.preferences.getInt(title + ImageConfig.ConfigKeys.INSTANCE.getColNumKey(), 3);
    }

    @Override
    public void saveColumnSize(String title, int columns) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt(title + ImageConfig.ConfigKeys.INSTANCE.getColNumKey(), columns);
        // commit() writes synchronously and returns whether it succeeded; that result is not
        // checked here.
        editor.commit();
    }

    @Override
    public boolean isRateDialogShown() {
        // Defaults to false until setRateDialogShown stores a value.
        return this.preferences.getBoolean(ImageConfig.ConfigKeys.INSTANCE.getRateKey(), false);
    }

    @Override
    public void setRateDialogShown(boolean shown) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(ImageConfig.ConfigKeys.INSTANCE.getRateKey(), shown);
        editor.commit();
    }

    @Override
    public void loadImages(String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");

        // Progress is shown before the request and hidden only inside the callback, so it stays
        // visible if the repository never calls back.
        view.showProgress();
        repository.findPhotosByTitle( title, new Callback<List<Photo>>() {
            public void onResult(List<Photo> data) {
                Intrinsics.checkParameterIsNotNull(data, "data");

                // The result is copied into an ArrayList, which is the list type the grid adapter
                // takes; the view gets the images before progress is hidden.
                view.showImages(new ArrayList<>(data));

                view.hideProgress();
            }
        });
    }

    public final PhotoListView getView() {
        return this.view;
    }
}

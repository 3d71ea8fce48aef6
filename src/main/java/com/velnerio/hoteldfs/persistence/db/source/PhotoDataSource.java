/*
 * Wraps the photo DAO so that callers never touch the database on their own thread. Because diskIO
 * has one thread, a clear followed by savePhotos and then findPhotosByTitle runs in exactly that
 * order, and the find sees only the newly saved rows. Each find makes two hops: the query runs on
 * the disk thread, then the callback is posted to the main thread.
 */
package com.velnerio.hoteldfs.persistence.db.source;

import com.velnerio.hoteldfs.persistence.db.AppExecutors;
import com.velnerio.hoteldfs.persistence.db.callback.Callback;

import app.photo.repository.local.PhotoLocalDataSource;

import java.util.List;

import kr.co.swkim.tageditor.persistence.db.entry.Photo;

/**
 * Runs every database call on the disk executor, in the order called, and hands query results
 * back on the main thread.
 */
public final class PhotoDataSource {
    /**
     * Static holder for create, which is the only way to get an instance since the constructor is
     * private.
     */
    public static final Companion Companion = new Companion();

    private final AppExecutors appExecutors;
    private final PhotoLocalDataSource photoDao;

    public static final class Companion {
        private Companion() {
        }

        public final PhotoDataSource create(AppExecutors appExecutors, PhotoLocalDataSource photoDao) {
            return new PhotoDataSource(appExecutors, photoDao);
        }
    }

    private PhotoDataSource(AppExecutors appExecutors, PhotoLocalDataSource photoDao) {
        this.appExecutors = appExecutors;
        this.photoDao = photoDao;
    }

    public void clear() {
        appExecutors.diskIO().execute(photoDao::deleteAllPhotos);
    }

    public void savePhotos(final List<Photo> photos) {
        // The lambda holds the caller's list itself, not a copy, so the caller should leave it
        // unchanged until the write has run.
        appExecutors.diskIO().execute(() -> photoDao.insertPhotos(photos));
    }

    public void findPhotosByTitle(final String title, final Callback<List<Photo>> callback) {
        appExecutors.diskIO().execute(() -> {
            // photos is final so that the nested lambda posted to the main thread can capture it.
            final List<Photo> photos = photoDao.findPhotosByTitle(title);
            // The callback always fires later on the main thread, never on the caller's stack,
            // even for an empty result.
            appExecutors.mainThread().execute(() -> callback.onResult(photos));
        });
    }
}

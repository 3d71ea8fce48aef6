/*
 * Carries out the file work behind the detail screen's buttons and reports each outcome to the
 * DetailView it was built with. savePhoto picks a copy route by platform level and turns an
 * IOException into showSaveFailed. deletePhoto removes either by content uri or by path, then
 * hands the photo back through closeDeleted.
 */
package com.beldaren.snsviewer.ui.detail;

import android.net.Uri;

import com.beldaren.snsviewer.UILApplication;
import com.beldaren.snsviewer.filestore.FileUtils;
import com.beldaren.snsviewer.imageconfig.ImageConfig;

import java.io.File;
import java.io.IOException;

import kr.co.swkim.tageditor.persistence.db.entry.Photo;

/**
 * Does the file work for the detail screen and leaves all UI to the view.
 */
public final class DetailPresenterImpl implements DetailPresenter {
    private final DetailView view;

    public DetailPresenterImpl(DetailView view) {
        this.view = view;
    }

    /**
     * Copies the photo into the app's download folder under its source file name. From Android 11
     * the copy goes through MediaStore; before that it is a plain file copy followed by a media
     * scan. A copy that fails, for example because the file is gone, reports a failure instead.
     */
    @Override
    public void savePhoto(Photo photo) {
        String sourcePath = photo.getPath();
        String fileName = new File(sourcePath).getName();
        try {
            String where;
            if (ImageConfig.OptionsFactory.isAndroid11OrLater()) {
                where = FileUtils.INSTANCE.copyToMediaStore(sourcePath, fileName);
            } else {
                where = FileUtils.INSTANCE.getAppDownloadDirectory() + "/" + fileName;
                // where is both the copy's target and the text later shown to the user, for
                // example the download directory followed by /c.png.
                FileUtils.INSTANCE.copyFile(sourcePath, where);
                // Runs only after the copy succeeded, because an IOException from copyFile jumps
                // straight to the catch.
                FileUtils.INSTANCE.scanMediaFile(UILApplication.appContext, where);
            }
            // Reached only when no IOException was thrown; exceptions of other types pass out to
            // the caller.
            view.showSaved(where);
        } catch (IOException e) {
            // The exception itself is dropped, so the view gets no detail about the cause.
            view.showSaveFailed();
        }
    }

    /**
     * Paths starting with "content" are MediaStore uris and are deleted through the content
     * resolver; anything else is deleted as a plain file. The screen closes either way.
     */
    @Override
    public void deletePhoto(Photo photo) {
        String path = photo.getPath();
        if (path.startsWith("content")) {
            UILApplication.appContext.getContentResolver().delete(Uri.parse(path), null, null);
        } else {
            // The boolean result is not read, so the view is told of the delete even when nothing
            // was removed.
            new File(path).delete();
        }
        view.closeDeleted(photo);
    }
}

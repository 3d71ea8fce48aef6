/*
 * Lists the operations a gallery tab asks of its presenter: per-title grid column settings, the
 * app-wide rating prompt flag, and loading the images of one title.
 */
package com.beldaren.snsviewer.ui.gallery;

/**
 * Column counts are kept per title; the rate-dialog flag is one for the whole app.
 */
public interface PhotoListPresenter {
    int getColumnSize(String title);

    void saveColumnSize(String title, int columns);

    boolean isRateDialogShown();

    void setRateDialogShown(boolean shown);

    void loadImages(String title);
}

/*
 * Lets the activity ask for a save or delete of the photo it shows; the results come back through
 * DetailView.
 */
package com.beldaren.snsviewer.ui.detail;

import kr.co.swkim.tageditor.persistence.db.entry.Photo;

/**
 * DetailActivity calls these from its save and delete buttons.
 */
public interface DetailPresenter {
    void savePhoto(Photo photo);

    void deletePhoto(Photo photo);
}

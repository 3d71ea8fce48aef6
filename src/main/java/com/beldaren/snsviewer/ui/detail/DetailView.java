/*
 * Gives the presenter its only way back to the screen: three callbacks that the activity turns
 * into toasts or a closing result.
 */
package com.beldaren.snsviewer.ui.detail;

import kr.co.swkim.tageditor.persistence.db.entry.Photo;

/**
 * Implemented by DetailActivity. The presenter reports the outcome of a save or delete through it.
 */
public interface DetailView {
    // where is the saved file's path, or its MediaStore uri from Android 11 on.
    void showSaved(String where);

    void showSaveFailed();

    // Closes the screen, handing the deleted photo back to the list.
    void closeDeleted(Photo photo);
}

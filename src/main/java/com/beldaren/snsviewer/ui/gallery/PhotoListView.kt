/*
 * Lists the callbacks a photo list screen receives: the images to show, and when to show or hide
 * its progress indicator.
 */
package com.beldaren.snsviewer.ui.gallery

import kr.co.swkim.tageditor.persistence.db.entry.Photo
import java.util.ArrayList

/**
 * Implemented by PhotoListFragment, which holds its injected presenter.
 */
interface PhotoListView {
    var presenter: PhotoListPresenter

    fun showImages(imageList: ArrayList<Photo>)

    fun showProgress()

    fun hideProgress()
}

/*
 * Shows one titled set of photos as a grid whose column count the presenter stores per title.
 * After onAttach injects the presenter, onActivityCreated reads the title from the arguments and
 * asks the presenter to load, and the presenter answers through showImages and the progress calls.
 * displayImages keeps two lists: imageList, the full set, and shownList, the one the grid and taps
 * use, which is the same object unless a size filter is active. A tap opens DetailActivity for a
 * result; on return the rate dialog may appear, and on RESULT_OK the returned photo is removed.
 * The menu filters by size and moves the column count one step, never below 2 by zoom in nor above
 * 5 by zoom out.
 */
package com.beldaren.snsviewer.ui.gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.beldaren.snsviewer.R
import com.beldaren.snsviewer.imageconfig.ImageConfig
import com.beldaren.snsviewer.imageconfig.ImageConfig.AppUtil
import com.beldaren.snsviewer.imageconfig.ImageConfig.ConfigKeys
import com.beldaren.snsviewer.recycler.RecyclerItemClickListener
import com.beldaren.snsviewer.recycler.SpacingItemDecoration
import com.beldaren.snsviewer.filestore.AppRater
import com.beldaren.snsviewer.logging.ErrorLogger
import com.beldaren.snsviewer.ui.detail.DetailActivity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import dagger.android.support.AndroidSupportInjection

import java.util.ArrayList

import kr.co.swkim.tageditor.persistence.db.entry.Photo

class PhotoListFragment : Fragment(), PhotoListView {


    // 개별화면으로 넘어갈때 requestCode
    private val requestCode = 100


    lateinit var adRequest: AdRequest


    /**
     * Position last tapped, an index into shownList; onActivityResult reports the removal at this
     * position.
     */
    private var selectedIndex = 0


    lateinit var adapter: PhotoGridAdapter

    override lateinit var presenter: PhotoListPresenter

    lateinit var title: String

    lateinit var imageList : ArrayList<Photo>

    // The list the grid shows: imageList, or a filter's result.
    private var shownList = ArrayList<Photo>()


    /**
     * Gives adapter an instance before the first presenter callback; displayImages replaces it on
     * every call.
     */
    private fun initAdapter() {
        adapter = PhotoGridAdapter(activity, ArrayList<Photo>())
    }


    // Asks for a rating once, until the dialog has been dismissed
    private fun showRateDialog() {
        // The flag is read from the presenter each time, so the dialog returns after every visit
        // to the detail screen until a dismissal sets it.
        if(presenter.isRateDialogShown()) return
        val act = activity!!
        val builder = MaterialDialog.Builder(act)
        builder.content(R.string.dialog_rate_content)
        builder.positiveText(R.string.dialog_rate_positive)
        builder.negativeText(R.string.dialog_rate_negative)
        builder.positiveColorRes(R.color.colorRed)
        builder.negativeColorRes(R.color.colorCancel)
        builder.neutralColorRes(R.color.colorCancel)
        builder.onPositive(object: MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                AppRater.rateApp(activity!!)
            }
        })

        // Any dismissal sets the flag, not only the positive button, so declining also ends later
        // prompts.
        builder.dismissListener({
            presenter.setRateDialogShown(true)
        })
        builder.show()
    }


    /**
     * Called by the presenter; the list kept here is the full set that filters and removals start
     * from.
     */
    override fun showImages(imageList: ArrayList<Photo>) {
        this.imageList = imageList
        displayImages(imageList)
    }

    override fun showProgress() {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.GONE
    }


    /**
     * Builds a new adapter over the given list on each call; exceptions, such as requireView
     * failing when no view exists, are logged instead of thrown.
     */
    fun displayImages(imageList: ArrayList<Photo>) {
        try {
            val emptyImage = requireView().findViewById<ImageView>(R.id.emptyImage)
            // An empty list shows the placeholder over an emptied grid.
            if (imageList.size == 0) {
                emptyImage.visibility = View.VISIBLE
                adapter = PhotoGridAdapter(activity, imageList)
                shownList = imageList
                requireView().findViewById<RecyclerView>(R.id.listRecyclerView).adapter = adapter
            } else {
                emptyImage.visibility = View.GONE
                adapter = PhotoGridAdapter(activity, imageList)
                shownList = imageList
                // The count is kept per title, so each titled grid has its own zoom level.
                val columnSize = presenter.getColumnSize(title)

                val recyclerView = requireView().findViewById<RecyclerView>(R.id.listRecyclerView)
                // The spacing and the tap listener are added on the first show only; a later
                // filter result reuses them, and taps open from the list shown.
                val firstShow = recyclerView.itemDecorationCount == 0
                // itemDecorationCount stays zero until this line runs, so an empty first show
                // leaves firstShow true for the next non-empty one.
                if (firstShow) recyclerView.addItemDecoration(SpacingItemDecoration(context!!))
                recyclerView.layoutManager = GridLayoutManager(context, columnSize)
                adapter.updateColumnWidth(context!!.resources.displayMetrics, columnSize)
                recyclerView.adapter = adapter

                if (firstShow) recyclerView.addOnItemTouchListener(RecyclerItemClickListener(context!!, object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        setSelectedIndex(position)
                        // shownList is read at tap time, so after filtering, position 0 opens the
                        // first filtered photo.
                        openDetail(shownList[position], position)
                    }
                }))

            }
        } catch (ex: Exception) {
            ErrorLogger.instance.logException(ImageConfig.getLogTag(this), ex)
        }
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    /**
     * The position sent indexes shownList, which differs from the photo's place in imageList while
     * a filter is active.
     */
    fun openDetail(imageData: Photo, position: Int) {
        val intent = Intent(activity, DetailActivity::class.java)
        intent.putExtra(ConfigKeys.imagePositionKey, position)
        intent.putExtra(ConfigKeys.socialKey, imageData)
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initAdapter()
        // newInstance stores the title under this key; a fragment built without it throws here.
        this.title = arguments!!.getString(AppUtil.getDataKey())!!
        presenter.loadImages(this.title)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            if (requestCode == this.requestCode) {
                showRateDialog()
                if (resultCode == Activity.RESULT_OK) {
                    // RESULT_OK carries the photo under the data key, and it is removed by equality
                    // from the full list and from a filter's result when one is shown.
                    val item = data!!.getParcelableExtra<Photo>(AppUtil.getDataKey())
                    // Removal uses equals; if nothing matches, the list is left unchanged.
                    imageList.remove(item)
                    // With no filter both names point to one list, and a second remove could drop
                    // another equal photo, so the identity check keeps it to one removal.
                    if (shownList !== imageList) shownList.remove(item)
                    adapter.notifyItemRemoved(selectedIndex)
                }
            }
        } catch (ex: Exception) {
            // A null data Intent, or imageList not yet set by showImages, ends up here and is only
            // logged.
            ErrorLogger.instance.logException(ImageConfig.getLogTag(this), ex)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }



    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so presenter and other injected members are set
        // before callbacks such as onActivityCreated use them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this flag onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.activity_main_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            R.id.action_filter -> {
                val v = activity!!.findViewById<View>(R.id.action_filter)
                val popup = PopupMenu(activity!!, v)
                val inflater = popup.menuInflater
                inflater.inflate(R.menu.filter, popup.menu)
                popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem?): Boolean {
                        // Each choice starts from imageList, so filters replace rather than stack;
                        // "all" passes imageList itself, making the two lists one object again.
                        // Other items return without changing the grid.
                        val filteredImages: ArrayList<Photo> = when(item!!.itemId) {
                            R.id.action_filter_large -> {
                                imageList.filter {
                                    // A photo stays if either side exceeds 500: 600x300 stays,
                                    // 500x500 is dropped.
                                    it.width > 500 || it.height > 500
                                } as ArrayList<Photo>
                            }
                            R.id.action_filter_all -> {
                                imageList
                            }
                            else -> {
                                return true
                            }
                        }
                        displayImages(filteredImages)
                        return true
                    }
                })
                popup.show()
                return true
            }
            R.id.action_zoomin -> {
                val columnSize = presenter.getColumnSize(title)
                // Removing a column enlarges the cells: 3 becomes 2, and at 2 nothing changes.
                if (columnSize > 2) {
                    val newColumnSize = columnSize - 1
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.listRecyclerView)
                    recyclerView.layoutManager = GridLayoutManager(context, newColumnSize)
                    adapter.updateColumnWidth(context!!.resources.displayMetrics, newColumnSize)
                    // Setting the adapter again rebinds its items under the new layout manager and
                    // width.
                    recyclerView.adapter = adapter
                    // Saved for this title, so the next displayImages uses the same count.
                    presenter.saveColumnSize(title, newColumnSize)
                }
                return true
            }
            R.id.action_zoomout -> {
                val columnSize = presenter.getColumnSize(title)

                // Adding a column shrinks the cells: 4 becomes 5, and at 5 nothing changes; the
                // shown list and filter stay as they were.
                if (columnSize < 5) {
                    val newColumnSize = columnSize + 1
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.listRecyclerView)
                    recyclerView.layoutManager = GridLayoutManager(context, newColumnSize)
                    adapter.updateColumnWidth(context!!.resources.displayMetrics, newColumnSize)
                    recyclerView.adapter = adapter
                    presenter.saveColumnSize(title, newColumnSize)
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }

    }


    companion object {

        /**
         * The title is the only argument, and onActivityCreated requires it.
         */
        fun newInstance(title: String): PhotoListFragment {
            val fragment = PhotoListFragment()
            val args = Bundle()
            args.putString(AppUtil.getDataKey(), title)
            fragment.arguments = args
            return fragment
        }
    }
}

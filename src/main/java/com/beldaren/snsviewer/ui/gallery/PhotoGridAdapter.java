/*
 * A RecyclerView adapter that shows a list of Photo entries as image cells in a grid.
 * onCreateViewHolder inflates each cell and wraps it in a PhotoViewHolder. onBindViewHolder loads
 * the photo's path into the cell's ImageView with Glide and sets the cell height from columnWidth.
 * updateColumnWidth turns a column count into a pixel size and stores it in columnWidth, so it
 * should run before cells are bound. The photos list is kept by reference, and its size is the
 * item count.
 */
package com.beldaren.snsviewer.ui.gallery;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beldaren.snsviewer.R;
import com.beldaren.snsviewer.imageconfig.ImageConfig;
import com.beldaren.snsviewer.logging.ErrorLogger;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kr.co.swkim.tageditor.persistence.db.entry.Photo;

public final class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private ArrayList<Photo> photos;
    /**
     * The fully qualified class name, used as the log tag when binding throws.
     */
    private String tag;
    /**
     * Cell height in pixels, set only by updateColumnWidth; it stays 0 until that is called, so
     * cells bound earlier get zero height.
     */
    private int columnWidth;

    public PhotoGridAdapter(Context context, ArrayList<Photo> photos) {
        super();
        Intrinsics.checkParameterIsNotNull(photos, "photos");
        this.context = context;
        this.photos = photos;
        this.tag = PhotoGridAdapter.class.getName();
    }

    @Override
    public int getItemCount() {
        return this.photos.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        try {
            // Without a context Glide cannot be started, so the cell is left unbound.
            if (this.context == null) {
                return;
            } else if (holder instanceof PhotoViewHolder) {
                Photo photo = this.photos.get(position);

                String imagePath = photo.getPath();

                // Glide first shows a quarter-resolution thumbnail, then the full image, using the
                // shared center-crop options.
                Glide.with(this.context)
                        .load(imagePath)
                        .thumbnail(0.25f)
                        .apply(ImageConfig.OptionsFactory.createCenterCropOptions())
                        .into(((PhotoViewHolder)holder).getImageView());
                ErrorLogger.instance.logMessage(ImageConfig.OptionsFactory.getLogTag(this), "ImagePath = " + imagePath);

                ImageView imageView = ((PhotoViewHolder)holder).getImageView();
                Intrinsics.checkExpressionValueIsNotNull(imageView, "holder.imageView");
                // This changes the height only; for example, after updateColumnWidth(metrics, 4)
                // on a density-2.0 screen each cell is 220 px tall.
                imageView.getLayoutParams().height = this.columnWidth;
            }
        } catch (Exception e) {
            // Any failure, such as a position past the end of the list, is logged and the cell is
            // skipped rather than crashing the list.
            ErrorLogger.instance.logException(this.tag, e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the view itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…rid_image, parent, false)");
        return new PhotoViewHolder(view);
    }

    // Picks the cell height in dp for the given column count.
    public final void updateColumnWidth(DisplayMetrics metrics, int cols) {
        Intrinsics.checkParameterIsNotNull(metrics, "metrics");
        float widthDp;
        // Counts 0, 1, 3 and any value above 5 all map to 130 dp; 2 columns get the largest cell
        // (180 dp) and 5 the smallest (90 dp).
        switch(cols) {
            case 0:
            case 1:
            default:
                widthDp = 130.0F;
                break;
            case 2:
                widthDp = 180.0F;
                break;
            case 3:
                widthDp = 130.0F;
                break;
            case 4:
                widthDp = 110.0F;
                break;
            case 5:
                widthDp = 90.0F;
        }

        // applyDimension multiplies the dp value by the screen density, and the cast truncates: 90
        // dp at density 1.5 gives 135 px, and 110 dp at 2.0 gives 220 px.
        this.columnWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, metrics);
    }

    /**
     * Looks up the ImageView once at creation, so binding does not search the view tree again.
     */
    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public PhotoViewHolder(View convertView) {
            super(convertView);
            Intrinsics.checkParameterIsNotNull(convertView, "convertView");
            this.imageView = (ImageView) convertView.findViewById(R.id.imageView);
        }

        public final ImageView getImageView() {
            return this.imageView;
        }
    }
}

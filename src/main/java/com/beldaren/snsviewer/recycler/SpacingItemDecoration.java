/*
 * Gives every RecyclerView item the same margin on all four sides, read once from a dimension
 * resource.
 */
package com.beldaren.snsviewer.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaren.snsviewer.R;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own offset, so an item_margin of 8px leaves 16px
        // between items and 8px at the list edges.
        outRect.set(this.spacing, this.spacing, this.spacing, this.spacing);
    }

    public SpacingItemDecoration(Context context) {
        super();
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    }
}

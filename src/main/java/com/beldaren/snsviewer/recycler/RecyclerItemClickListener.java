/*
 * Turns taps on RecyclerView children into item clicks with their adapter positions. Each touch
 * event that RecyclerView offers to interceptors goes through onInterceptTouchEvent. When the
 * event lands on a child, it is fed to a GestureDetector whose listener reports single taps. A
 * recognised tap calls the callback and claims the event.
 */
package com.beldaren.snsviewer.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerItemClickListener.OnItemClickListener listener;
    private GestureDetector gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuit order, the detector only sees events over a child while a
        // listener is set; the position can be RecyclerView.NO_POSITION if the child's adapter
        // item is gone.
        if (childView != null && this.listener != null && this.gestureDetector.onTouchEvent(e)) {
            this.listener.onItemClick(childView, view.getChildAdapterPosition(childView));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public RecyclerItemClickListener(Context context, RecyclerItemClickListener.OnItemClickListener listener) {
        super();
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new RecyclerItemClickListener.GestureTapListener());
    }

    // Reports every single tap, so a tap on a child counts as a click
    public static final class GestureTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp( MotionEvent e) {
            return true;
        }

        GestureTapListener() {
        }
    }

    public interface OnItemClickListener {
        void onItemClick( View view, int position);
    }
}

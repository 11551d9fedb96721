/*
 * An item touch listener that declines every event: it never intercepts and ignores touch events.
 * The list's normal handling and the click listener stay in charge.
 */
package com.mideto.OLD_FileChooser;

import android.view.MotionEvent;

import recycler.OnItemTouchListener;
import recycler.RecyclerItemClickListener;
import recycler.RecyclerView;

/**
 * Second item touch listener of the chooser's list. Taps are handled by the click listener, so this
 * one never takes a gesture.
 */
public class TouchHandler implements OnItemTouchListener {
    public final FileChooser chooser;
    public final RecyclerItemClickListener clickListener;

    public TouchHandler(FileChooser chooser, RecyclerItemClickListener clickListener) {
        this.chooser = chooser;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false leaves the gesture to the list and its other listeners, so onTouchEvent
        // is never called for it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}

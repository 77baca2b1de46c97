package com.velrobex.yunocalendar.analytics;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

public class ListScrollUtil {
    /**
     * Must run on a thread with a Looper, because it creates Handlers.
     */
    public static void scrollToPosition(final AbsListView listView, final int position) {
        View child = getChildViewAtPosition(listView, position);
        // There's no need to scroll if child is already at top or view is already scrolled to its end
        if ((child != null) && ((child.getTop() == 0) || ((child.getTop() > 0) && !listView.canScrollVertically(1)))) {
            return;
        }

        // Once scrolling stops, detach this listener and select the position after a delay
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Any scroll listener set on the list before this call is replaced, and it is
                    // cleared here once scrolling stops. If the list never scrolls, setSelection
                    // never runs.
                    listView.setOnScrollListener(null);

                    // After the smooth scroll, setSelection snaps to the exact position following
                    // a 300 ms delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(position);
                        }
                    }, 300);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Perform scrolling to position
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPositionFromTop(position, 0);
            }
        }, 300);
    }

    /**
     * Returns the visible child for an adapter position, or null when that position is off screen.
     */
    public static View getChildViewAtPosition(final AdapterView adapterView, final int position) {
        final int firstPosition = adapterView.getFirstVisiblePosition(); // This is the same as child #0
        final int wantedChild = position - firstPosition;
        // Say, first visible position is 8, you want position 10, wantedChild will now be 2
        // So that means your view is child #2 in the ViewGroup:
        if (wantedChild < 0 || wantedChild >= adapterView.getChildCount()) {
            return null;
        }
        return adapterView.getChildAt(wantedChild);
    }
}

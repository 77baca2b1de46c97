/*
 * Lays out a RecyclerView's items in a single row or column that fills the view exactly, with no
 * scrolling. Every params object the manager creates or converts passes through sizeToSpan, which
 * fixes each item's length along the orientation to the available space divided by the item count.
 */
package com.velrobex.yunocalendar.interactive.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class SpanningLinearLayoutManager extends LinearLayoutManager {


    public SpanningLinearLayoutManager(Context context) {
        super(context);
    }

    public SpanningLinearLayoutManager(final Context context, int orientation,
                                       final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpanningLinearLayoutManager(final Context context, final AttributeSet attrs, final int defStyleAttr,
                                       final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // All three generate paths are overridden, so no params escape the resize, whether they
        // are default, inflated from XML or converted.
        return sizeToSpan(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return sizeToSpan(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return sizeToSpan(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp);
    }

    // Splits the available space evenly between all items along the orientation
    private RecyclerView.LayoutParams sizeToSpan(RecyclerView.LayoutParams lp) {
        // Only the dimension along the orientation is overwritten; the other keeps what super
        // produced. The size is fixed when the params are made. It rounds to nearest: with 1000
        // available and getItemCount() returning 7, 142.86 becomes 143.
        if (getOrientation() == HORIZONTAL) {
            // With zero items the quotient is Infinity, or NaN when the space is also zero;
            // Math.round then gives Long.MAX_VALUE or 0, which the int cast turns into -1 or 0.
            lp.width = (int) Math.round(availableWidth() / (double) getItemCount());
        } else if (getOrientation() == VERTICAL) {
            lp.height = (int) Math.round(availableHeight() / (double) getItemCount());
        }
        return lp;
    }

    /**
     * Scrolling is off in both directions, so rounded sizes that add up past the space, such as 7
     * × 143 = 1001 for 1000, cannot be scrolled into view.
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    /**
     * Padding is subtracted so items share only the content area: a width of 1080 with 20 padding
     * on each side leaves 1040.
     */
    private int availableWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int availableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }
}

/*
 * Pads every RecyclerView item by the same spacing on the left, right and bottom, and by one and a
 * half times that spacing on top.
 */
package com.velrobex.yunocalendar.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int space){
        this.spacing = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        // This uses integer arithmetic, so a spacing of 10 gives 15 and a spacing of 5 gives 7.
        outRect.top = 3*spacing/2;
        outRect.bottom = spacing;
    }
}

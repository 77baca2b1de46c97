/*
 * TextView that forces a square size, using the larger side from a normal measurement pass as both
 * width and height.
 */
package com.velrobex.yunocalendar.interactive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class SquareTextView extends TextView {

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView (Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public SquareTextView (Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass takes its natural size from the parent's specs. The second pass overrides
        // it, e.g. 20x36 becomes 36x36.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight =  getMeasuredHeight();
        int maxDimension = Math.max(measuredWidth, measuredHeight);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(maxDimension, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(maxDimension, View.MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged (int xNew, int yNew, int xOld, int yOld){
        // Super receives xNew in place of yNew, so size-change handling sees a square.
        super.onSizeChanged (xNew, xNew, xOld, yOld);
    }
}

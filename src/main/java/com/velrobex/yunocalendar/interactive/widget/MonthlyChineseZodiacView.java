/*
 * Builds a fixed panel from layout_monthly_chinese_zodiac and exposes its child views so callers
 * can fill in the zodiac image, the name, six year cells, six age cells and two labels. The view
 * holds no data itself. Construction inflates the layout and looks up each child once, and the
 * getters return those live view references.
 */
package com.velrobex.yunocalendar.interactive.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;

/**
 * Only a Context constructor is declared, so the view can be created in code but not inflated from
 * XML, which needs a (Context, AttributeSet) constructor.
 */
public class MonthlyChineseZodiacView extends RelativeLayout {
    private LinearLayout llZodiac;
    private ImageView ivZodiac;
    private TextView tvZodiacName;

    /**
     * Found by ids text_view_year1 to text_view_year6; likewise tvAge1 to tvAge6 are found by
     * text_view_age1 to text_view_age6.
     */
    private TextView tvYear1;
    private TextView tvYear2;
    private TextView tvYear3;

    private TextView tvYear4;
    private TextView tvYear5;
    private TextView tvYear6;

    private TextView tvAge1;
    private TextView tvAge2;
    private TextView tvAge3;

    private TextView tvAge4;
    private TextView tvAge5;
    private TextView tvAge6;

    /**
     * Bound to text_view_age_label1 and text_view_age_label2.
     */
    private TextView tvLabel1;
    private TextView tvLabel2;

    public MonthlyChineseZodiacView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Attaching with this as root makes the layout's views children of this RelativeLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_monthly_chinese_zodiac, this);
        // Each cast assumes the layout's view type, and a missing id leaves the field null, which
        // the getter then returns.
        llZodiac = (LinearLayout)findViewById(R.id.linear_layout_zodiac);
        ivZodiac = (ImageView)findViewById(R.id.image_view_zodiac);
        tvZodiacName = (TextView)findViewById(R.id.text_view_zodiac);
        tvYear1 = (TextView)findViewById(R.id.text_view_year1);
        tvYear2 = (TextView)findViewById(R.id.text_view_year2);
        tvYear3 = (TextView)findViewById(R.id.text_view_year3);
        tvYear4 = (TextView)findViewById(R.id.text_view_year4);
        tvYear5 = (TextView)findViewById(R.id.text_view_year5);
        tvYear6 = (TextView)findViewById(R.id.text_view_year6);
        tvAge1 = (TextView)findViewById(R.id.text_view_age1);
        tvAge2 = (TextView)findViewById(R.id.text_view_age2);
        tvAge3 = (TextView)findViewById(R.id.text_view_age3);
        tvAge4 = (TextView)findViewById(R.id.text_view_age4);
        tvAge5 = (TextView)findViewById(R.id.text_view_age5);
        tvAge6 = (TextView)findViewById(R.id.text_view_age6);
        tvLabel1 = (TextView)findViewById(R.id.text_view_age_label1);
        tvLabel2 = (TextView)findViewById(R.id.text_view_age_label2);
    }

    /**
     * Getters return the views themselves, so changes made through them show on screen directly.
     */
    public LinearLayout getLlZodiac() {
        return llZodiac;
    }

    public ImageView getIvZodiac() {
        return ivZodiac;
    }

    public TextView getTvZodiacName() {
        return tvZodiacName;
    }

    public TextView getTvYear1() {
        return tvYear1;
    }

    public TextView getTvYear2() {
        return tvYear2;
    }

    public TextView getTvYear3() {
        return tvYear3;
    }

    public TextView getTvYear4() {
        return tvYear4;
    }

    public TextView getTvYear5() {
        return tvYear5;
    }

    public TextView getTvYear6() {
        return tvYear6;
    }

    public TextView getTvAge1() {
        return tvAge1;
    }

    public TextView getTvAge2() {
        return tvAge2;
    }

    public TextView getTvAge3() {
        return tvAge3;
    }

    public TextView getTvAge4() {
        return tvAge4;
    }

    public TextView getTvAge5() {
        return tvAge5;
    }

    public TextView getTvAge6() {
        return tvAge6;
    }

    public TextView getTvLabel1() {
        return tvLabel1;
    }

    public TextView getTvLabel2() {
        return tvLabel2;
    }
}

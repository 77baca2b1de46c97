/*
 * Binds a MonthlyChineseZodiac to a MonthlyChineseZodiacView row. create() builds the view in code
 * rather than inflating a layout, and the constructor keeps it cast to that type. bind() sets the
 * click handler, loads the zodiac image and chooses the Chinese or the default name by preferred
 * language. It then copies six years with six ages and highlights the row for this year's zodiac.
 */
package com.velrobex.yunocalendar.interactive.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.interactive.listener.ZodiacListener;
import com.velrobex.yunocalendar.interactive.model.MonthlyChineseZodiac;
import com.velrobex.yunocalendar.interactive.widget.MonthlyChineseZodiacView;

public class ZodiacViewHolder extends RecyclerView.ViewHolder {

    MonthlyChineseZodiacView zodiacView;
    ZodiacListener listener;


    /**
     * The view is created directly from the parent's context, which guarantees the cast in the
     * constructor.
     */
    public static ZodiacViewHolder create(ViewGroup parent, ZodiacListener listener) {
        MonthlyChineseZodiacView zodiac = new MonthlyChineseZodiacView(parent.getContext());

        return new ZodiacViewHolder(zodiac, listener);
    }


    public ZodiacViewHolder(View view, ZodiacListener listener) {
        super(view);
        this.listener = listener;

        // Any view passed in here must be a MonthlyChineseZodiacView, or the cast throws
        // ClassCastException.
        zodiacView = (MonthlyChineseZodiacView) view;
    }

    public void bind(Context context, final MonthlyChineseZodiac zodiac) {
        // A null listener turns clicks into no-ops; otherwise the listener gets the zodiac
        // captured by this bind call.
        zodiacView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onClick(zodiac);
                        }
                    }
                }
        );

        Glide.with(context).load(zodiac.getZodiacImageResource()).into(zodiacView.getIvZodiac());

        // A substring check, so a tag such as "zh-TW" or "zh-CN" also picks the Chinese name.
        if (LocaleHelper.getPreferredLanguage(context).contains("zh")) {
            zodiacView.getTvZodiacName().setText(zodiac.getZodiacChineseName());
        } else {
            zodiacView.getTvZodiacName().setText(zodiac.getZodiacName());
        }

        // The six year and six age values are copied pairwise into fixed text views.
        zodiacView.getTvYear1().setText(zodiac.getYear1());
        zodiacView.getTvYear2().setText(zodiac.getYear2());
        zodiacView.getTvYear3().setText(zodiac.getYear3());
        zodiacView.getTvYear4().setText(zodiac.getYear4());
        zodiacView.getTvYear5().setText(zodiac.getYear5());
        zodiacView.getTvYear6().setText(zodiac.getYear6());
        zodiacView.getTvAge1().setText(zodiac.getAge1());
        zodiacView.getTvAge2().setText(zodiac.getAge2());
        zodiacView.getTvAge3().setText(zodiac.getAge3());
        zodiacView.getTvAge4().setText(zodiac.getAge4());
        zodiacView.getTvAge5().setText(zodiac.getAge5());
        zodiacView.getTvAge6().setText(zodiac.getAge6());

        // Chosen on every bind so that a recycled row does not keep the this-year background.
        if (zodiac.isThisYearZodiac()) {
            zodiacView.getLlZodiac().setBackground(ContextCompat.getDrawable(context, R.drawable.bg_month_chinese_zodiac_this_year));
        } else {
            zodiacView.getLlZodiac().setBackground(ContextCompat.getDrawable(context, R.drawable.bg_month_chinese_zodiac));
        }


    }

}

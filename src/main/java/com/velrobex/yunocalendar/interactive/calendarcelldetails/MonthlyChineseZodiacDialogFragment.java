/*
 * Shows one MonthlyChineseZodiac in a dialog, drawn at a larger size than in the calendar. The
 * static showDialog creates the dialog through newInstance, which stores the zodiac as JSON in the
 * arguments. onCreate parses it back, so it must run before onCreateView. onCreateView builds a
 * one-item, one-column list from it, then resizes that cell's image and text once the list has
 * been laid out.
 */
package com.velrobex.yunocalendar.interactive.calendarcelldetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.adapter.MonthlyZodiacAdapter;
import com.velrobex.yunocalendar.interactive.model.MonthlyChineseZodiac;
import com.velrobex.yunocalendar.interactive.widget.MonthlyChineseZodiacView;

import java.util.ArrayList;

public class MonthlyChineseZodiacDialogFragment extends DialogFragment {

    FrameLayout frameLayout;
    RecyclerView recyclerView;
    MonthlyZodiacAdapter zodiacAdapter;
    GridLayoutManager layoutManager;

    /**
     * Parsed from the arguments in onCreate; it is the only item the adapter receives.
     */
    private MonthlyChineseZodiac zodiac;

    /**
     * Any IllegalStateException raised while building or committing the transaction is printed and
     * swallowed, so the dialog is just not shown.
     */
    public static void showDialog(int requestCode, FragmentManager fragmentManager, MonthlyChineseZodiac monthlyChineseZodiac) {
        try {
            // DialogFragment.show() will take care of adding the fragment
            // in a transaction. Skip showing if a previous dialog is still there.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The same tag is passed to show below. While an earlier dialog is still attached, a
            // second call only logs, and the transaction it began is never committed.
            Fragment prev = fragmentManager.findFragmentByTag("MonthlyCZodiacDlgFrgmt");
            if (prev != null) {
                Log.d("MonthlyCZodiacDlgFrgmt", "Not showing DialogFragment because previous fragment is not dismissed.");
            } else {
                // Push this transaction on to the back stack.
                ft.addToBackStack(null);

                // Create and show the dialog.
                DialogFragment newFragment = MonthlyChineseZodiacDialogFragment.newInstance(monthlyChineseZodiac);
                // show adds this fragment under the tag and commits the transaction, including its
                // back-stack entry, so Back removes the dialog.
                newFragment.show(ft, "MonthlyCZodiacDlgFrgmt");
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    public static MonthlyChineseZodiacDialogFragment newInstance(MonthlyChineseZodiac monthlyChineseZodiac) {
        MonthlyChineseZodiacDialogFragment fragment = new MonthlyChineseZodiacDialogFragment();

        // Supply zodiac data as an argument.
        Bundle args = new Bundle();
        // onCreate reads this key back with MonthlyChineseZodiac.fromJson, so both places must use
        // the same key string.
        args.putString("monthlyChineseZodiac", monthlyChineseZodiac.toJson());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is filled only when the fragment is created through newInstance; the JSON
        // round trip also rebuilds the zodiac after the fragment is recreated.
        zodiac = MonthlyChineseZodiac.fromJson(getArguments().getString("monthlyChineseZodiac"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_frame_layout, container, false);

        frameLayout = (FrameLayout)view.findViewById(R.id.frame_layout);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);

        ArrayList<MonthlyChineseZodiac> zodiacs = new ArrayList<MonthlyChineseZodiac>();
        zodiacs.add(zodiac);

        // A list holding only the single zodiac, so the grid has exactly one cell at position 0.
        zodiacAdapter = new MonthlyZodiacAdapter(getActivity(), zodiacs, null);
        // Only 1 column
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(zodiacAdapter);

        // post defers the work until after layout, when position 0 has a bound view. The cast
        // relies on the adapter inflating a MonthlyChineseZodiacView for each item.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Get the first cell of recyclerView and set the height of the child elements/widgets

                MonthlyChineseZodiacView cellView = (MonthlyChineseZodiacView)layoutManager.findViewByPosition(0);

                // The image height comes from an integer resource and is written straight into the
                // existing LinearLayout params as pixels.
                ImageView ivZodiac = cellView.getIvZodiac();
                ((LinearLayout.LayoutParams)ivZodiac.getLayoutParams()).height = getResources().getInteger(R.integer.large_dialog_cell_chinese_zodiac_view_width_height);

                TextView nameView = cellView.getTvZodiacName();
                // getDimension already converts dp or sp to pixels, so COMPLEX_UNIT_PX applies
                // that value unchanged instead of scaling it a second time.
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_zodiac_name));

                // All six year views and all six age views below share one dimension, so they stay
                // the same size as each other.
                cellView.getTvYear1().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_year_age));
                cellView.getTvYear2().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_year_age));
                cellView.getTvYear3().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_year_age));
                cellView.getTvYear4().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_year_age));
                cellView.getTvYear5().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_year_age));
                cellView.getTvYear6().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_year_age));

                cellView.getTvAge1().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_year_age));
                cellView.getTvAge2().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_year_age));
                cellView.getTvAge3().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_year_age));
                cellView.getTvAge4().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_year_age));
                cellView.getTvAge5().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_year_age));
                cellView.getTvAge6().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_year_age));

                // Both labels use their own dimension, which can differ from the year and age
                // size.
                cellView.getTvLabel1().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_chinese_age_label));
                cellView.getTvLabel2().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_chinese_chinese_age_label));

                // The same age string is used for both labels, each padded with six trailing
                // spaces.
                cellView.getTvLabel1().setText(getString(R.string.monthly_chinese_zodiac_age) + "      ");
                cellView.getTvLabel2().setText(getString(R.string.monthly_chinese_zodiac_age) + "      ");
            }
        });

        return view;
    }

}

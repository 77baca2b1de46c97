/*
 * Shows a single calendar cell enlarged inside a dialog. showCellDialog refuses to open a second
 * copy while one is still attached under the same tag, and otherwise shows an instance built by
 * newInstance, which carries the cell as a JSON string in the fragment arguments. onCreate turns
 * that string back into a CalendarCell, and onCreateView binds it as the only item of a one-column
 * RecyclerView. After layout, a posted task enlarges the bound item view by resizing its root and
 * scaling its text views, according to the cell's view type.
 */
package com.velrobex.yunocalendar.interactive.calendarcelldetails;

import android.os.Bundle;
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
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.adapter.CalendarMonthAdapter;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;

import java.util.ArrayList;

/**
 * Keeps the cell only in its arguments, as JSON, so the dialog can be rebuilt from them when the
 * framework recreates the fragment.
 */
public class CalendarCellDialogFragment extends DialogFragment {

    FrameLayout frameLayout;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    CalendarMonthAdapter cellAdapter;
    /**
     * Null until onCreate parses the arguments; both onCreateView and the task it posts read it
     * afterwards.
     */
    private CalendarCell cell;

    /**
     * If a fragment with the tag already exists, this logs and returns without showing anything,
     * so repeated taps cannot stack dialogs. An IllegalStateException raised while building or
     * showing the transaction is caught and only printed, so callers never receive it.
     */
    public static void showCellDialog(int requestCode, FragmentManager fragmentManager, CalendarCell calendarCell){
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag looked up here must equal the one passed to show below, or this guard would
            // never find the open dialog.
            Fragment fragment = fragmentManager.findFragmentByTag("CalendarCellDlgFrgmnt");
            if (fragment != null) {
                Log.d("CalendarCellDlgFrgmnt", "Not showing DialogFragment because previous fragment is not dismissed.");
                return;
            }
            // Putting the transaction on the back stack lets a back press pop the dialog along
            // with this transaction.
            transaction.addToBackStack(null);
            CalendarCellDialogFragment calendarCellDialogFragment = CalendarCellDialogFragment.newInstance(calendarCell);
            calendarCellDialogFragment.show(transaction, "CalendarCellDlgFrgmnt");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cell must be non-null, because toJson is called on it. The key "calendarCellData" must
     * match the one onCreate reads.
     */
    public static CalendarCellDialogFragment newInstance(CalendarCell cell){
        CalendarCellDialogFragment fragment = new CalendarCellDialogFragment();
        Bundle args = new Bundle();
        args.putString("calendarCellData", cell.toJson());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; otherwise
        // getArguments returns null and this line throws a NullPointerException.
        String cellData = getArguments().getString("calendarCellData");
        cell = CalendarCell.fromJson(cellData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_frame_layout, container, false);
        frameLayout = (FrameLayout) view.findViewById(R.id.frame_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The adapter gets a one-element list, so adapter position 0 is always this cell.
        ArrayList<CalendarCell> cellArrayList = new ArrayList<>();
        cellArrayList.add(cell);
        cellAdapter = new CalendarMonthAdapter(getActivity(), cellArrayList, true);
        // A span count of 1 gives the single cell the full width of the grid.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cellAdapter);

        // Position 0 only has a view once the RecyclerView has laid out and bound it, so the
        // resizing is deferred to a later UI-thread pass. If the view is still missing at that
        // point, the cell keeps its normal size and only a log line is written.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                View view = layoutManager.findViewByPosition(0);
                if (view == null) {
                    Log.d("CalendarCellDlgFrgmnt", "cellview is null.");
                    return;
                }
                // Every non-empty branch assumes the item view is a RelativeLayout whose first
                // child is the cell root, and resizes that root to a square. The same integer
                // resource serves as both width and height, in pixels. Text sizes use
                // COMPLEX_UNIT_PX together with getDimension, which already returns pixels, so dp
                // or sp values are not scaled a second time. A view id missing from a type's
                // layout would make findViewById return null and throw here. Empty cells stay
                // unchanged.
                int viewType = cell.getType();
                if (viewType == CalendarCell.VIEW_TYPE_EMPTY) {
                } else if (viewType == CalendarCell.VIEW_TYPE_WEEKDAY_LABEL) {
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    View cellRoot = relativeLayout.getChildAt(0);
                    cellRoot.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getInteger(R.integer.large_dialog_cell_width_height), getResources().getInteger(R.integer.large_dialog_cell_width_height)));
                    TextView textView = (TextView) view.findViewById(R.id.text_view_day_of_week);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_weekday_label_english_text_size));
                } else if (viewType == CalendarCell.VIEW_TYPE_NORMAL_DAY) {
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    View cellRoot = relativeLayout.getChildAt(0);
                    cellRoot.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getInteger(R.integer.large_dialog_cell_width_height), getResources().getInteger(R.integer.large_dialog_cell_width_height)));
                    TextView copyrightTextView = (TextView) view.findViewById(R.id.text_view_copyright);
                    copyrightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_copyright_size));
                    TextView dayOfMonthTextView = (TextView) view.findViewById(R.id.text_view_day_of_month);
                    dayOfMonthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_day_of_month));
                    TextView lunarTextView = (TextView) view.findViewById(R.id.text_view_chinese_date);
                    lunarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));
                    TextView hijriTextView = (TextView) view.findViewById(R.id.text_view_hijri_date);
                    hijriTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));
                } else if (viewType == CalendarCell.VIEW_TYPE_SATURDAY) {
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    View cellRoot = relativeLayout.getChildAt(0);
                    cellRoot.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getInteger(R.integer.large_dialog_cell_width_height), getResources().getInteger(R.integer.large_dialog_cell_width_height)));
                    TextView dayOfMonthTextView = (TextView) view.findViewById(R.id.text_view_day_of_month);
                    dayOfMonthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_day_of_month));
                    TextView lunarTextView = (TextView) view.findViewById(R.id.text_view_chinese_date);
                    lunarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));
                    TextView hijriTextView = (TextView) view.findViewById(R.id.text_view_hijri_date);
                    hijriTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));
                } else if (viewType == CalendarCell.VIEW_TYPE_SUNDAY) {
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    View cellRoot = relativeLayout.getChildAt(0);
                    cellRoot.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getInteger(R.integer.large_dialog_cell_width_height), getResources().getInteger(R.integer.large_dialog_cell_width_height)));
                    TextView dayOfMonthTextView = (TextView) view.findViewById(R.id.text_view_day_of_month);
                    dayOfMonthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_day_of_month));
                    TextView lunarTextView = (TextView) view.findViewById(R.id.text_view_chinese_date);
                    lunarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));
                    TextView hijriTextView = (TextView) view.findViewById(R.id.text_view_hijri_date);
                    hijriTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));
                } else if (viewType == CalendarCell.VIEW_TYPE_SINGLE_FESTIVE_DAY) {
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    View cellRoot = relativeLayout.getChildAt(0);
                    cellRoot.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getInteger(R.integer.large_dialog_cell_width_height), getResources().getInteger(R.integer.large_dialog_cell_width_height)));
                    TextView dayOfMonthTextView = (TextView) view.findViewById(R.id.text_view_day_of_month);
                    dayOfMonthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_day_of_month_small));
                    TextView lunarTextView = (TextView) view.findViewById(R.id.text_view_chinese_date);
                    lunarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));
                    TextView hijriTextView = (TextView) view.findViewById(R.id.text_view_hijri_date);
                    hijriTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));
                    TextView festiveTextView = (TextView) view.findViewById(R.id.text_view_festive_day);
                    festiveTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_festive));
                    View translucentBar = view.findViewById(R.id.view_translucent_layer);
                    translucentBar.setBackgroundResource(R.drawable.bg_gradient_translucent_gray_large);
                } else if (viewType == CalendarCell.VIEW_TYPE_DOUBLE_FESTIVE_DAY) {
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    View cellRoot = relativeLayout.getChildAt(0);
                    cellRoot.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getInteger(R.integer.large_dialog_cell_width_height), getResources().getInteger(R.integer.large_dialog_cell_width_height)));
                    TextView dayOfMonthTextView = (TextView) view.findViewById(R.id.text_view_day_of_month);
                    dayOfMonthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_day_of_month_small));
                    TextView lunarTextView = (TextView) view.findViewById(R.id.text_view_chinese_date);
                    lunarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));
                    TextView hijriTextView = (TextView) view.findViewById(R.id.text_view_hijri_date);
                    hijriTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));
                    TextView festiveTextView1 = (TextView) view.findViewById(R.id.text_view_festive_day1);
                    festiveTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_festive));
                    TextView festiveTextView2 = (TextView) view.findViewById(R.id.text_view_festive_day2);
                    festiveTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_festive));
                    View translucentBar = view.findViewById(R.id.view_translucent_layer);
                    translucentBar.setBackgroundResource(R.drawable.bg_gradient_translucent_gray_large);
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests a dialog window without a title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

}

/*
 * Shows the long-weekend months of one year for a region as a stack of MonthView rows. The year
 * and screen flavour come from the fragment arguments, and the region comes from an optional
 * "region" argument or else the saved preference. The toolbar title is posted on the EventBus only
 * when the page is both visible and resumed. While started, the fragment answers zoom menu clicks
 * by drawing its content into a bitmap shown in a PhotoView, then posts ChangeToZoomMode or
 * ChangeToTouchMode.
 */
package com.velrobex.yunocalendar.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.holidays.BankHolidays;
import com.velrobex.yunocalendar.holidays.HolidayCalendars;
import com.velrobex.yunocalendar.holidays.HolidayProvider;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.holidays.RegionProvider;
import com.velrobex.yunocalendar.interactive.eventbus.ChangeToTouchMode;
import com.velrobex.yunocalendar.interactive.eventbus.ChangeToZoomMode;
import com.velrobex.yunocalendar.interactive.eventbus.OnZoomMenuClick;
import com.velrobex.yunocalendar.interactive.eventbus.SetToolbarTitleEvent;
import com.velrobex.yunocalendar.interactive.listener.SelectionListener;
import com.velrobex.yunocalendar.interactive.model.Region;
import com.velrobex.yunocalendar.longweekend.model.Day;
import com.velrobex.yunocalendar.longweekend.model.Month;
import com.velrobex.yunocalendar.longweekend.model.Week;
import com.velrobex.yunocalendar.longweekend.view.MonthView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * The long-weekend months of one year for a region: each month with its holiday weeks, their
 * holiday, weekend and leave days. Answers the zoom menu with a snapshot in a PhotoView.
 */
public class ChineseCalendarFragment extends Fragment {

    /**
     * Read from the arguments in onCreateView.
     */
    int year;
    /**
     * Picks the special title text in postTitle.
     */
    boolean isSpecialScreen;
    /**
     * Null when no region was passed and none is saved; getMonths then uses All and the title has
     * no subtitle.
     */
    Region region;
    /**
     * The MonthViews go here, and this view is what a zoom snapshot draws.
     */
    LinearLayout contentLayout;
    /**
     * Hidden until zoom mode, then shows the snapshot bitmap over the content.
     */
    PhotoView photoView;

    /**
     * The argument keys "year" and "isSpecialScreenKey" must match those read in onCreateView.
     */
    public static ChineseCalendarFragment newInstance(int year, boolean isSpecialScreen) {
        ChineseCalendarFragment fragment = new ChineseCalendarFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putBoolean("isSpecialScreenKey", isSpecialScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built again each time onCreateView runs, so the months are rebuilt from the
        // arguments.
        View view = inflater.inflate(R.layout.fragment_chinese_calendar, container, false);
        year = getArguments().getInt("year");
        isSpecialScreen = getArguments().getBoolean("isSpecialScreenKey", false);
        // A region picked for this screen wins over the saved one.
        int regionId = getArguments().getInt("region", -1);
        // An id of -1, the default when the "region" argument is absent, falls back to the saved
        // region.
        region = regionId != -1 ? Region.regionIdToRegion(regionId) : RegionPreferences.loadRegion(getActivity());

        contentLayout = (LinearLayout) view.findViewById(R.id.linear_layout_content);
        photoView = (PhotoView) view.findViewById(R.id.photo_view);

        // Each MonthView is given the full screen width in pixels.
        int width = getResources().getDisplayMetrics().widthPixels;
        for (Month month : getMonths()) {
            contentLayout.addView(new MonthView(getActivity(), width, selectionListener, month));
        }
        return view;
    }

    /**
     * Scotland and Northern Ireland have their own tables; England, Wales and All share one.
     */
    private ArrayList<Month> getMonths() {
        // A null region counts as All, which shares England's and Wales's tables.
        int regionId = region == null ? RegionProvider.getRegionAll().getId() : region.getId();
        boolean scotland = regionId == RegionProvider.getRegionScotland().getId();
        boolean northernIreland = regionId == RegionProvider.getRegionNorthernIreland().getId();
        // Only 2017, 2018 and 2019 have tables.
        switch (year) {
            case 2017:
                return scotland ? HolidayCalendars.getHolidays2017(getActivity())
                        : northernIreland ? HolidayProvider.getHolidays2017(getActivity())
                        : BankHolidays.getHolidays2017(getActivity());
            case 2018:
                return scotland ? HolidayCalendars.getHolidays2018(getActivity())
                        : northernIreland ? HolidayProvider.getHolidays2018(getActivity())
                        : BankHolidays.getHolidays2018(getActivity());
            case 2019:
                return scotland ? HolidayCalendars.getHolidays2019(getActivity())
                        : northernIreland ? HolidayProvider.getHolidays2019(getActivity())
                        : BankHolidays.getHolidays2019(getActivity());
            // Any other year gives an empty list, so the screen shows no months.
            default:
                return new ArrayList<>();
        }
    }

    /**
     * A field initializer, so it is set at construction and is never null when onCreateView hands
     * it to the MonthViews.
     */
    private SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onClick(Month month, Week selectedWeek) {
        }

        @Override
        public void onClick(Month month) {
        }

        @Override
        public void onClick(Month selectedMonth, Week selectedWeek, Day selectedDay) {
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // While stopped the fragment is off the bus, so zoom clicks reach only started pages.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a page that was already marked visible before it resumed.
        if (getUserVisibleHint()) {
            postTitle();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page that becomes visible after it resumed; together with onResume, the title
        // is posted once both hold.
        if (isVisibleToUser && isResumed()) {
            postTitle();
        }
    }

    private void postTitle() {
        // For example, the plain title string, a space, then 2018.
        String title = getString(isSpecialScreen ? R.string.long_weekend_title_special : R.string.long_weekend_title) + " " + year;
        EventBus.getDefault().post(new SetToolbarTitleEvent(title, region == null ? null : region.getName(getActivity())));
    }

    /**
     * Runs on the posting thread because no thread mode is given, so OnZoomMenuClick must be
     * posted from the main thread, since the handler touches views.
     */
    @Subscribe
    public void onEvent(OnZoomMenuClick event) {
        // Pages of a pager that are not shown leave the zoom to the page on screen.
        if (!getUserVisibleHint() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Entering zoom snapshots the content as drawn now; later changes to the content do not
        // show until zoom is entered again.
        if (event.isEnterZoomMode()) {
            // Bitmap.createBitmap rejects a zero width or height, which the layout has before it
            // is measured, so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, contentLayout.getWidth()),
                    Math.max(1, contentLayout.getHeight()), Bitmap.Config.ARGB_8888);
            // Draws the content layout into the bitmap through a Canvas over it.
            contentLayout.draw(new Canvas(bitmap));
            photoView.setImageBitmap(bitmap);
            photoView.setVisibility(View.VISIBLE);
            // Posted after the PhotoView is shown, so listeners switch modes with the snapshot
            // already in place.
            EventBus.getDefault().post(new ChangeToZoomMode());
        } else {
            photoView.setVisibility(View.GONE);
            // Clearing the image drops the reference to the snapshot bitmap so it can be freed.
            photoView.setImageDrawable(null);
            EventBus.getDefault().post(new ChangeToTouchMode());
        }
    }
}

/*
 * Hosts a month-by-month ViewPager with a title and previous/next arrows. onCreateView reads the
 * year and month from the arguments, falling back to today, and setupPager builds a
 * CalendarPagerAdapter. That adapter receives three listeners that forward cell, zodiac and
 * date-range clicks to the CellActionListener set through setCallback. The fragment is registered
 * on the default EventBus from onStart until onStop.
 */
package com.velrobex.yunocalendar.interactive.calendarcelldetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.adapter.CalendarPagerAdapter;
import com.velrobex.yunocalendar.interactive.eventbus.StartInteractiveCalendarTourGuide;
import com.velrobex.yunocalendar.interactive.listener.CellActionListener;
import com.velrobex.yunocalendar.interactive.listener.CellClickListener;
import com.velrobex.yunocalendar.interactive.listener.DateRangeListener;
import com.velrobex.yunocalendar.interactive.listener.ZodiacListener;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.interactive.model.MonthlyChineseZodiac;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CalendarMonthFragment extends Fragment{

    /**
     * These are static, so every instance shares them and the newest one overwrites them. An
     * instance created without arguments reuses whatever value the previous instance left behind.
     * Month is 1-based.
     */
    private static int currentYear;
    private static int currentMonth;
    /**
     * displayedMonth is 1-based and follows the selected page. displayedYear is assigned only
     * once, in onCreateView.
     */
    private int displayedYear;
    private int displayedMonth;

    TextView titleView;
    View leftButton;
    View rightButton;
    ViewPager viewPager;
    CalendarPagerAdapter pagerAdapter;
    CellActionListener callback;

    PhotoView photoView;

    /**
     * Both arrow listeners clamp the page index to 0 and getCount() - 1, so pressing an arrow at
     * either end does nothing.
     */
    private View.OnClickListener previousClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        }
    };

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (viewPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    };

    // Click listeners.
    private CellClickListener cellListener = new CellClickListener() {
        // Each listener drops its event silently while no callback has been set. The callback is
        // read when the event arrives, so setCallback may be called before or after the view
        // exists.
        @Override
        public void onClick(CalendarCell calendarCell) {
            if (callback != null){
                callback.onCellSelected(calendarCell);
            }
        }

        @Override
        public void onCellHighlighted(CalendarCell calendarCell) {
            if (callback != null){
                callback.onCellCleared(calendarCell);
            }
        }
    };

    private ZodiacListener zodiacListener = new ZodiacListener() {
        @Override
        public void onClick(MonthlyChineseZodiac monthlyChineseZodiac) {
            if (callback != null){
                callback.onZodiacSelected(monthlyChineseZodiac);
            }
        }
    };

    private DateRangeListener festiveListener = new DateRangeListener() {
        @Override
        public void onClick(String startDate, String endDate, String remarks) {
            if (callback != null){
                callback.onDateRangeSelected(startDate, endDate, remarks);
            }
        }
    };

    /**
     * Month is 1-based, because setupPager subtracts 1 from it before handing it to Calendar.
     */
    public static CalendarMonthFragment newInstance(int year, int month){
        CalendarMonthFragment f = new CalendarMonthFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendar, container, false);
        titleView = (TextView) v.findViewById(R.id.text_view_month_title);
        leftButton = v.findViewById(R.id.button_left);
        rightButton = v.findViewById(R.id.button_right);
        viewPager = (ViewPager) v.findViewById(R.id.view_pager);
        //Get Arguments.
        Bundle args = getArguments();
        if (args != null){
            // A missing year yields 0, which triggers the fallback to today below. Calendar.MONTH
            // is 0-based, so +1 is added: a date in March gives 3.
            currentYear = args.getInt("year", 0);
            currentMonth = args.getInt("month", 1);
        }
        if (currentYear == 0){
            Calendar calendar = Calendar.getInstance();
            currentYear = calendar.get(Calendar.YEAR);
            currentMonth = calendar.get(Calendar.MONTH) + 1;
        }
        displayedYear = currentYear;
        displayedMonth = currentMonth;

        // Setup View OnClickListeners.
        leftButton.setOnClickListener(previousClickListener);

        rightButton.setOnClickListener(nextClickListener);

        setupPager();

        photoView = (PhotoView) v.findViewById(R.id.photo_view);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop. greenrobot's EventBus throws if a subscriber
        // registers twice, and unregistering while stopped keeps the bus from holding this
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(StartInteractiveCalendarTourGuide event){
    }

    public void setCallback(CellActionListener callback){
        this.callback = callback;
    }

    /**
     * The code treats a page position as the 0-based month of the year. An offscreen limit of 12
     * keeps all the month pages alive. For example, currentMonth 5 sets MONTH to 4, so page 4 gets
     * the initial title and is selected.
     */
    private void setupPager() {
        Calendar displayCal = Calendar.getInstance();
        displayCal.set(Calendar.YEAR,currentYear);
        displayCal.set(Calendar.MONTH,currentMonth - 1);

        pagerAdapter = new CalendarPagerAdapter(getActivity(), getChildFragmentManager(), festiveListener, cellListener, zodiacListener, displayCal, true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(12);
        int defaultPosition = displayCal.get(Calendar.MONTH);
        // The title is set here directly because the ViewPager starts at item 0. For January,
        // setCurrentItem(0) changes nothing and onPageSelected never fires.
        CharSequence initialTitle = pagerAdapter.getPageTitle(defaultPosition);
        titleView.setText(initialTitle);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Set Title.
                CharSequence title = pagerAdapter.getPageTitle(position);
                titleView.setText(title);
                // Converts the 0-based page back to a 1-based month: page 0 becomes 1.
                displayedMonth = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This runs after the listener is attached, so for any month after January the page change
        // fires onPageSelected and keeps the title and displayedMonth in step.
        viewPager.setCurrentItem(currentMonth - 1);
    }
}

package com.velrobex.yunocalendar.interactive.calendarcelldetails;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.velrator.ui.animation.ViewAnimationHelper;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.activity.InteractiveScreensActivity;
import com.velrobex.yunocalendar.analytics.ThemeColors;
import com.velrator.util.DateUtils;
import com.velrobex.yunocalendar.decoration.SpaceItemDecoration;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.interactive.adapter.CalendarMonthAdapter;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.eventbus.ChangeToTouchMode;
import com.velrobex.yunocalendar.interactive.eventbus.ChangeToZoomMode;
import com.velrobex.yunocalendar.interactive.eventbus.LoadCalendarCell;
import com.velrobex.yunocalendar.interactive.eventbus.OnZoomMenuClick;
import com.velrobex.yunocalendar.interactive.eventbus.ShowCalendarEvents;
import com.velrobex.yunocalendar.interactive.eventbus.StartInteractiveCalendarTourGuideForCalendarMonthFragment;
import com.velrobex.yunocalendar.interactive.listener.CellClickListener;
import com.velrobex.yunocalendar.interactive.listener.DateRangeListener;
import com.velrobex.yunocalendar.interactive.listener.ZodiacListener;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.interactive.model.Region;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows one month's calendar grid and can swap it for a zoomable snapshot. In
 * InteractiveScreensActivity the grid is built when a LoadCalendarCell event names this fragment's
 * year and month, in other hosts when the fragment starts; zoom mode works only after that.
 */
public class CalendarMonthFragment2 extends Fragment {

    private static final String TAG = "CalendarMonthFragment";

    /**
     * Progress bar hidden once the calendar grid is set up.
     */
    ProgressBar progressBar;

    /**
     * Background RelativeLayout of the fragment.
     */
    private RelativeLayout bgLayout;
    /**
     * PhotoView which display a zoomed image of the calendar month.
     * The image comes from a disk cache.
     */
    PhotoView photoView;

    /**
     * Bitmap object which is used to create the cache file.
     * It is recycled right after the cache file is written.
     */
    Bitmap bitmap;

    /**
     * LinearLayout which contains the calendar content.
     * This is drawn into a bitmap to create the cache file.
     */
    private LinearLayout contentLayout;

    private RelativeLayout monthTitleLayout;
    private TextView monthTitleView;
    private TextView chineseMonthView;
    private TextView hijriMonthView;
    private TextView hijriMonthDetailsView;
    private TextView copyrightView;
    /**
     * Whether the calendar grid has been set up.
     */
    boolean calendarLoaded = false;

    private RecyclerView calendarRecycler;
    private RecyclerView zodiacRecycler;

    /**
     * Layout manager for calendarRecycler.
     */
    private GridLayoutManager layoutManager;

    /**
     * Adapter for recycler view.
     */
    private CalendarMonthAdapter cellAdapter;

    private DateRangeListener titleClickListener;
    private CellClickListener cellListener;
    private ZodiacListener interactiveListener;

    private int year;
    private int month;

    /**
     * Forwards to cellListener at click time, so the adapter can be built before a listener is
     * set, a later setter call takes effect, and a null listener is simply ignored.
     */
    private CellClickListener cellListenerProxy = new CellClickListener() {
        @Override
        public void onClick(CalendarCell calendarCell) {
            if (cellListener != null) cellListener.onClick(calendarCell);
        }

        @Override
        public void onCellHighlighted(CalendarCell calendarCell) {
            if (cellListener != null) cellListener.onCellHighlighted(calendarCell);
        }
    };

    /**
     * month is 1-based (January = 1). A year of 0 makes the fragment show the current month
     * instead.
     */
    public static CalendarMonthFragment2 newInstance(int year, int month) {
        CalendarMonthFragment2 fragment = new CalendarMonthFragment2();
        final Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        fragment.setArguments(args);
        return fragment;
    }

    public void setTitleClickListener(DateRangeListener listener) {
        this.titleClickListener = listener;
    }

    public void setCellListener(CellClickListener cellListener) {
        this.cellListener = cellListener;
    }

    public void setInteractiveListener(ZodiacListener interactiveListener) {
        this.interactiveListener = interactiveListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_month_calendar, null);

        Bundle args = getArguments();

        if (args != null) {
            // Missing arguments leave year at 0, which is handled below as the current month.
            year = args.getInt("year", 0);
            month = args.getInt("month", 1);
        }

        boolean todayFlag = false;

        if (year == 0) {
            // Will get current date
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so add 1 to match the 1-based month used here; e.g. March
            // gives 2 + 1 = 3.
            month = calendar.get(Calendar.MONTH) + 1;
        }

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        bgLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_bg);
        monthTitleLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_month_title);
        monthTitleView = (TextView) view.findViewById(R.id.text_view_month_title);
        chineseMonthView = (TextView) view.findViewById(R.id.text_view_chinese_month);
        hijriMonthView = (TextView) view.findViewById(R.id.text_view_hijri_month);
        hijriMonthDetailsView = (TextView) view.findViewById(R.id.text_view_hijri_month_details);
        copyrightView = (TextView) view.findViewById(R.id.text_view_copyright);
        contentLayout = (LinearLayout) view.findViewById(R.id.linear_layout_content);
        photoView = (PhotoView) view.findViewById(R.id.photo_view);

        // Cell click listener for cellAdapter
        cellAdapter = new CalendarMonthAdapter(getActivity(), month, year, cellListenerProxy,
                CalendarDataModule.getInstance().getMonthCells(getActivity(), year, month), todayFlag);

        /**************************************************************************
         **                      CALENDAR CELL RECYCLER                          **
         **************************************************************************/
        calendarRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_calendar_cell);

        /**************************************************************************
         **                     MONTH TITLE + COPYRIGHT                          **
         **************************************************************************/
        monthTitleView.setText(cellAdapter.getTitle());
        // Do not show chinese month name and only display hijri month at 2 rows
        chineseMonthView.setVisibility(View.GONE);
        hijriMonthView.setVisibility(View.VISIBLE);
        hijriMonthDetailsView.setVisibility(View.VISIBLE);
        // Assumes getTitles() returns at least two entries: the first goes to the hijri month
        // line, the second to its details line.
        String[] titles = cellAdapter.getTitles();
        hijriMonthView.setText(titles[0]);
        hijriMonthDetailsView.setText(titles[1]);
        monthTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onClick(monthTitleView.getText().toString(),
                            chineseMonthView.getText().toString(), hijriMonthDetailsView.getText().toString());
                }
            }
        });

        /**************************************************************************
         **                     MONTHLY ZODIAC RECYCLER                          **
         **************************************************************************/
        zodiacRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_monthly_chinese_zodiac);

        Log.d(TAG, "onCreateView: " + monthTitleView.getText());

        copyrightView.setText(R.string.calendar_copyright);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        photoView.setVisibility(View.GONE);
    }


    private void setupCalendarGrid() {
        // Set before the delayed work so a repeated LoadCalendarCell for this month cannot
        // schedule a second setup while the first is pending.
        calendarLoaded = true;

        calendarRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);

                // Without the top-to-down layout the grid has a fixed 7 columns, and
                // measureRowHeight receives one more than the column count, e.g. 8. With the
                // top-to-down layout the column count is the adapter's row count plus 1.
                int gridColumnCount;
                if (CalendarDataModule.getInstance().isTopToDownLayout(getActivity())) {
                    gridColumnCount = cellAdapter.getRowCount() + 1;
                } else {
                    gridColumnCount = 7;
                }
                // The fragment may have been detached or the activity closed during the 500 ms
                // delay; in that case the grid is left unset.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    cellAdapter.measureRowHeight(gridColumnCount + 1, (AppCompatActivity) getActivity());
                    layoutManager = new GridLayoutManager(getActivity(), gridColumnCount);
                    calendarRecycler.setLayoutManager(layoutManager);
                    // Content changes do not change the size of the RecyclerView.
                    calendarRecycler.setHasFixedSize(true);
                    calendarRecycler.setAdapter(cellAdapter);

                    // Add spacing between cells
                    int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.cell_margin);
                    calendarRecycler.addItemDecoration(new SpaceItemDecoration(spacingInPixels));

                    cellAdapter.setRecyclerView(calendarRecycler);


                    zodiacRecycler.setVisibility(View.GONE);


                    // Enter zoom mode once the content has been laid out.
                    if(getActivity() instanceof InteractiveScreensActivity && ((InteractiveScreensActivity)getActivity()).isZoomMode()) {
                        // The snapshot needs a measured width and height, and Bitmap.createBitmap
                        // throws for a zero size, so zoom mode is entered only after a layout
                        // pass. The listener removes itself so this runs once.
                        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                contentLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setZoomMode(true);
                                    }
                                }, 500);

                            }
                        });
                    }

                }
            }
        }, 500);
    }

    @Subscribe
    public void onEvent(final LoadCalendarCell loadCalendarCell) {
        // Every subscribed instance receives the event; only the one whose year and month match,
        // and that is not yet set up, builds its grid.
        if (!calendarLoaded && loadCalendarCell.getYear() == year && loadCalendarCell.getMonth() == month) {

            // Proceed to populate cells.
            setupCalendarGrid();
        }
    }

    @Subscribe
    public void onEvent(ShowCalendarEvents events) {
        // Before setupCalendarGrid has run there is no grid to refresh. Setting the adapter again
        // makes the RecyclerView rebind every cell.
        if (calendarLoaded) {
            // Will only show events if calendar has loaded already
            int gridColumnCount;
            if (CalendarDataModule.getInstance().isTopToDownLayout(getActivity())) {
                gridColumnCount = cellAdapter.getRowCount() + 1;
            } else {
                gridColumnCount = 7;
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                cellAdapter.measureRowHeight(gridColumnCount + 1, (AppCompatActivity) getActivity());
                layoutManager = new GridLayoutManager(getActivity(), gridColumnCount);
                calendarRecycler.setLayoutManager(layoutManager);
                calendarRecycler.setHasFixedSize(true);
                calendarRecycler.setAdapter(cellAdapter);
            }
        }
    }

    @Subscribe
    public void onEvent(OnZoomMenuClick event) {
        setZoomMode(event.isEnterZoomMode());
    }

    /**
     * Enter or leave zoom mode (PhotoView).
     * When entering the PhotoView, a snapshot of the whole calendar is taken and passed to PhotoView.
     *
     * @param enterZoomMode True to enter PhotoView mode, false to exit PhotoView mode.
     */
    private void setZoomMode(boolean enterZoomMode) {

        // Does nothing unless attached to a live activity and the grid has been set up, since the
        // snapshot is drawn from the laid-out content.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (calendarLoaded) {
                if (enterZoomMode) {

                    // A snapshot is reused only while the cache file name is unchanged; the name
                    // holds the current minute, so a new one is drawn at most once per minute for
                    // each month, language and region. The name is taken once, so the file saved
                    // is the file loaded.
                    File cacheFile = getCacheFile();
                    if (!cacheFile.exists()) {

                        if (!cacheFile.exists()) {
                            Log.d(TAG, "Image doesn't exists. Creating now...");
                        }

                        // Temporarily set a background for this month. We will remove the background after creating the cache file.
                        contentLayout.setBackgroundResource(ThemeColors.getCalendarBackgroundColor(month));

                        // Draw the content into a bitmap for the cache file.
                        bitmap = Bitmap.createBitmap(contentLayout.getMeasuredWidth(),
                                contentLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap);
                        contentLayout.draw(c);
                        // Save bitmap to a file
                        saveBitmap(bitmap, cacheFile);
                        // The pixels are already on disk and PhotoView loads the file, so the
                        // bitmap's memory is freed at once.
                        bitmap.recycle();
                        bitmap = null;

                        // Set calendarLayout background to none (transparent)
                        contentLayout.setBackground(null);
                    }

                    Glide.with(this)
                            .load(cacheFile) // Pass in the cache file
                            .into(photoView);

                    /**
                     * Animate PhotoView.
                     */
                    ViewAnimationHelper.animate(photoView, 10, 500, new ViewAnimationHelper.AnimationCallback() {
                        @Override
                        public void onComplete() {

                        }
                    });
                    photoView.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new ChangeToZoomMode());
                } else {// Exit PhotoView
                    photoView.setVisibility(View.GONE);
                    photoView.setImageDrawable(null); // Set the drawable to null to release the image.
                    EventBus.getDefault().post(new ChangeToTouchMode());
                }
            }
        } else {
            if (getActivity() == null) Log.d(TAG, "getActivity() is null");
            else if (getActivity().isFinishing()) Log.d(TAG, "getActivity() is finishing");
        }
    }

    /**
     * Writes a JPEG at quality 100 over any existing file of that name. Failures are only logged;
     * the caller goes on and loads the file path regardless.
     */
    private void saveBitmap(Bitmap bitmap, File imageFile) {

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imageFile);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * Requires an attached activity. Name layout: time as yyyyMMdd_HHmm, "_4_", language, "_",
     * then year and month joined without a separator, then the region key; e.g. year 2030 with
     * month 3 gives "20303", with month 11 gives "203011".
     */
    private File getCacheFile() {
        Region selectedRegion = RegionPreferences.loadRegion(getActivity());

        return new File(getActivity()
                .getCacheDir() + "/" +
                DateUtils.formatDate(new Date(), "yyyyMMdd_HHmm") + "_4_" +
                LocaleHelper.getPreferredLanguage(getActivity()) + "_" + year + month + selectedRegion.getKey(getActivity())
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Only InteractiveScreensActivity posts LoadCalendarCell (for its selected tab); in the
        // other hosts the grid builds as soon as the fragment starts.
        if (!(getActivity() instanceof InteractiveScreensActivity)) onEvent(new LoadCalendarCell(year, month));
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(StartInteractiveCalendarTourGuideForCalendarMonthFragment event) {
    }
}

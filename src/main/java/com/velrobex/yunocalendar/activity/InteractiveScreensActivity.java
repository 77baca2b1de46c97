/*
 * Hosts a swipeable set of calendar pages (month grids, long-weekend views and school terms) built
 * from a serialised list of tab items carried in the launching Intent. The static starters build
 * that Intent, post EventBus finish events to close any running copy of this screen (and, if
 * asked, the main screen), then start a fresh instance. onCreate decodes the extras, builds the
 * pages, selects the starting page and, when a day is given, opens that day's cell dialog. While
 * started, the activity handles finish, permission, toolbar-title and touch/zoom mode events, and
 * the toolbar's zoom icon and subtitle follow the current mode. Back and up navigation may first
 * show an interstitial ad, then return to the main screen or just finish.
 */
package com.velrobex.yunocalendar.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.velrator.permission.PermissionHelper;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.fragment.ChineseCalendarFragment;
import com.velrobex.yunocalendar.fragment.SchoolTermsFragment;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.holidays.MainScreenActions;
import com.velrobex.yunocalendar.interactive.calendarcelldetails.CalendarCellDetailsDialog;
import com.velrobex.yunocalendar.interactive.calendarcelldetails.CalendarCellDialogFragment;
import com.velrobex.yunocalendar.interactive.calendarcelldetails.CalendarMonthFragment2;
import com.velrobex.yunocalendar.interactive.calendarcelldetails.MonthlyChineseZodiacDialogFragment;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.listener.CellClickListener;
import com.velrobex.yunocalendar.interactive.listener.DateRangeListener;
import com.velrobex.yunocalendar.interactive.listener.ZodiacListener;
import com.velrobex.yunocalendar.interactive.eventbus.AddEventToCalendar;
import com.velrobex.yunocalendar.interactive.eventbus.ChangeToTouchMode;
import com.velrobex.yunocalendar.interactive.eventbus.ChangeToZoomMode;
import com.velrobex.yunocalendar.interactive.eventbus.FinishActivityEvent;
import com.velrobex.yunocalendar.interactive.eventbus.GetCalendarPermission;
import com.velrobex.yunocalendar.interactive.eventbus.LoadCalendarCell;
import com.velrobex.yunocalendar.interactive.eventbus.OnZoomMenuClick;
import com.velrobex.yunocalendar.interactive.eventbus.SetToolbarTitleEvent;
import com.velrobex.yunocalendar.interactive.eventbus.ShowCalendarEvents;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.interactive.model.MonthlyChineseZodiac;
import com.velrobex.yunocalendar.interactive.picker.MonthYearPickerDialog;
import com.velrobex.yunocalendar.model.MainScreenActionItem;
import com.velrobex.yunocalendar.model.NcUser;
import com.velrobex.yunocalendar.analytics.AdsUtil;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InteractiveScreensActivity extends BaseSignInActivity {
    Toolbar toolbar;
    ArrayList<MainScreenActionItem> tabItems;
    /**
     * Pager position to show on open; it is also an index into tabItems, because the page listener
     * reads tabItems by pager position.
     */
    int selectedItemIndex;

    TabLayout tabLayout;
    ViewPager viewPager;

    ImageView pinchZoomImageView;

    /**
     * month is 1-based. A day of -1 means no day dialog is opened. year falls back to the first
     * tab item's year when the extras carry none.
     */
    int year, month, day;
    /**
     * Null until onCreateOptionsMenu runs. enterZoomMode and enterTouchMode dereference it, so
     * they must not run before the menu exists.
     */
    Menu menu;

    /**
     * When true, leaving the screen starts MainActivity before finishing. onCreate defaults it to
     * true when the extra is absent.
     */
    boolean forceGoBackToMain = true;

    @Override
    protected String getLogTag() {
        return "InteractiveScreensAct";
    }

    /**
     * Sign-in changes reported by the base activity leave this screen untouched.
     */
    @Override
    protected void onUserUpdated(NcUser user) {
    }

    /**
     * Only the ChangeToTouchMode and ChangeToZoomMode handlers change this flag; image and
     * school-term pages show zoom UI without changing it, so swiping back to a month restores the
     * previous mode.
     */
    boolean zoomMode = false;

    /**
     * Opens the screen without a day dialog. It posts finish events first; EventBus delivers them
     * synchronously on the posting thread to registered instances, so a started copy of this
     * screen finishes before the new one is launched. Only instances between onStart and onStop
     * are registered, so a stopped copy does not receive the event.
     */
    public static void startWithTabItems(Context context, ArrayList<MainScreenActionItem> tabItems, final int selectedItemIndex, boolean forceGoBackToMain) {
        Intent intent = new Intent(context, InteractiveScreensActivity.class);

        intent.putExtra("selectedItemIndex", selectedItemIndex);
        intent.putExtra("tabItemsDataKey", MainScreenActionItem.serialiseList(tabItems));
        intent.putExtra("day", -1);  // Do not navigate to specific date

        intent.putExtra("forceGoBackToMainActivity", forceGoBackToMain);

        EventBus.getDefault().post(new FinishActivityEvent(InteractiveScreensActivity.class.getSimpleName()));
        if (forceGoBackToMain) {
            EventBus.getDefault().post(new FinishActivityEvent(MainActivity.class.getSimpleName()));
        }

        context.startActivity(intent);
    }

    /**
     * Same as startForDateOptions, but always asks the new screen to return to the main screen on
     * exit.
     */
    public static void startForDate(Context context, final int year, final int month, final int day) {
        startForDateOptions(context, year, month, day, true);
    }

    /**
     * Builds the tab list for the given year and opens on the page of the given 1-based month,
     * with the day dialog for that date.
     */
    public static void startForDateOptions(Context context, final int year, final int month, final int day, boolean forceGoBackToMain) {
        Intent intent = new Intent(context, InteractiveScreensActivity.class);

        ArrayList<MainScreenActionItem> tabItems = MainScreenActions.createMainScreenActions(context, year);
        int selectedItemIndex = 0;
        // The month argument is 1-based and getMonth is 0-based: for month 3, the tab whose
        // getMonth() is 2 is chosen. If no calendar tab matches, the first page is used.
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i).getType() == MainScreenActionItem.TYPE_CALENDAR) {
                if (tabItems.get(i).getMonth() + 1 == month) {
                    selectedItemIndex = i;
                    break;
                }
            }
        }

        intent.putExtra("selectedItemIndex", selectedItemIndex);
        // No "year" extra is written, so onCreate reads 0 and takes the year from the first
        // deserialised tab item.
        intent.putExtra("tabItemsDataKey", MainScreenActionItem.serialiseList(MainScreenActions.createMainScreenActions(context, year)));
        intent.putExtra("month", month);
        // A day other than -1 makes onCreate open the cell dialog for year, month and day.
        intent.putExtra("day", day);

        intent.putExtra("forceGoBackToMainActivity", forceGoBackToMain);

        EventBus.getDefault().post(new FinishActivityEvent(InteractiveScreensActivity.class.getSimpleName()));
        if (forceGoBackToMain) {
            EventBus.getDefault().post(new FinishActivityEvent(MainActivity.class.getSimpleName()));
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactive_screens);

        // Bundle.getInt returns 0 for an absent key, which is why a year of 0 is treated as "not
        // given" below.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            year = b.getInt("year");
            month = b.getInt("month");
            day = b.getInt("day");
            forceGoBackToMain = b.getBoolean("forceGoBackToMainActivity", true);
            selectedItemIndex = b.getInt("selectedItemIndex", 0);

            String tabItemsData = b.getString("tabItemsDataKey");
            // An empty or missing payload leaves tabItems unset. The year fallback and
            // setupViewPager both read it.
            if (!TextUtils.isEmpty(tabItemsData)) {
                tabItems = MainScreenActionItem.deserialiseList(tabItemsData);
            }
        }

        // Example: startForDateOptions for a given year writes no year extra; the tab list it
        // built is for that same year, so tabItems.get(0).getYear() recovers it.
        if (year == 0) {
            year = tabItems.get(0).getYear();
        }

        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interactive_calendar_interstitial_ad_unit_id));
        // Closing the ad finishes the back navigation that onBackPressed began: the same exit as
        // its no-ad branch.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Finish this activity
                if (forceGoBackToMain) {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Starts as the year. A SetToolbarTitleEvent may later replace the title and subtitle.
        toolbar.setTitle(String.valueOf(year));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pinchZoomImageView = (ImageView) findViewById(R.id.image_view_pinch_zoom);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The pager is set up before setCurrentItem so that the selected index refers to existing
        // pages.
        setupViewPager(viewPager);

        viewPager.setCurrentItem(selectedItemIndex);
        // setCurrentItem(0) on a new pager fires no page-selected callback, so the first tab loads here.
        if (selectedItemIndex == 0) {
            pageChangeListener.onPageSelected(0);
        }

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab labels come from the adapter's getPageTitle, so they follow each tab item's display
        // text.
        tabLayout.setupWithViewPager(viewPager);

        // Runs for any day except -1, including the 0 read when no day extra is present.
        if (day != -1) {
            // Show the dialog fragment
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String monthStr;
                    // Zero-pads the month and day to build a yyyyMMdd key. Example: year 2024,
                    // month 3, day 7 gives "2024" + "03" + "07" = "20240307".
                    if (month < 10) {
                        monthStr = "0" + String.valueOf(month);
                    } else {
                        monthStr = String.valueOf(month);
                    }

                    String dayStr;
                    if (day < 10) {
                        dayStr = "0" + String.valueOf(day);
                    } else {
                        dayStr = String.valueOf(day);
                    }

                    String key = String.valueOf(year) + monthStr + dayStr;

                    // The map is keyed by these date strings. A key with no entry gives null from
                    // Map.get.
                    Map<String, CalendarCell> cells = CalendarDataModule.getInstance().getCellsForYear(year, context);

                    // Goes through the same listener as a tap on a cell, so the dialog choice and
                    // click counter behave as for a tap.
                    cellClickListener.onClick(cells.get(key));
                }
            }, 50);
        }
    }

    /**
     * Titles and fragments are kept in parallel lists. Add pages only through addPage so that
     * getItem(position) and getPageTitle(position) stay aligned.
     */
    class ScreenPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ScreenPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Maps each tab item to one page by its type; types other than the four handled here add no
     * page. Month pages also receive the title, cell and zodiac listeners defined below.
     */
    private void setupViewPager(ViewPager viewPager) {
        ScreenPagerAdapter adapter = new ScreenPagerAdapter(getSupportFragmentManager());

        for (int i = 0; i < tabItems.size(); i++) {
            String pageTitle = tabItems.get(i).getDisplayText();

            if (tabItems.get(i).getType() == MainScreenActionItem.TYPE_LONG_WEEKEND) {
                // Long-weekend and special long-weekend items both use ChineseCalendarFragment.
                // They differ only in the boolean passed.
                adapter.addPage(ChineseCalendarFragment.newInstance(tabItems.get(i).getYear(), false), pageTitle);
            } else if (tabItems.get(i).getType() == MainScreenActionItem.TYPE_SPECIAL_LONG_WEEKEND) {
                adapter.addPage(ChineseCalendarFragment.newInstance(tabItems.get(i).getYear(), true), pageTitle);
            } else if (tabItems.get(i).getType() == MainScreenActionItem.TYPE_SCHOOL_TERMS) {
                adapter.addPage(SchoolTermsFragment.newInstance(tabItems.get(i).getYear()), pageTitle);
            } else if (tabItems.get(i).getType() == MainScreenActionItem.TYPE_CALENDAR) {
                // Tab items hold 0-based months, and the fragment is given a 1-based month
                // (getMonth() 0 becomes 1).
                CalendarMonthFragment2 f = CalendarMonthFragment2.newInstance(tabItems.get(i).getYear(), tabItems.get(i).getMonth() + 1);
                f.setTitleClickListener(eventItemListener);
                f.setCellListener(cellClickListener);
                f.setInteractiveListener(zodiacClickListener);

                adapter.addPage(f, pageTitle);
            }
        }

        // A limit equal to the tab count keeps every page's fragment alive while swiping, so none
        // is rebuilt when it comes back into view.
        viewPager.setOffscreenPageLimit(tabItems.size());
        viewPager.setAdapter(adapter);
        // The listener is added here, but onCreate still calls it by hand for page 0, for the
        // reason given in its comment.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Time of the last SETTLING state. It starts at 0, so the first delayed load check always
     * passes.
     */
    private long lastPageScrollTime;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            // menu is null when onCreate calls this before the options menu exists. The zoom UI is
            // then skipped here and set up in onCreateOptionsMenu.
            MenuItem zoomMenuItem = null;
            if (menu != null) {
                zoomMenuItem = menu.findItem(R.id.menu_zoom);
            }

            final MainScreenActionItem actionItem = tabItems.get(position);

            // Image and school-term pages hide the zoom button and show zoom-mode UI, but leave
            // the zoomMode flag as it was.
            if (actionItem.getType() == MainScreenActionItem.TYPE_IMAGE
                    || actionItem.getType() == MainScreenActionItem.TYPE_SCHOOL_TERMS) {
                if (zoomMenuItem != null) {
                    zoomMenuItem.setVisible(false);
                    enterZoomMode();
                }
            } else {
                if (zoomMenuItem != null) {
                    zoomMenuItem.setVisible(true);
                    // Month and long-weekend pages show the button and restore the UI that matches
                    // the saved flag.
                    if (zoomMode) {
                        enterZoomMode();
                    } else {
                        enterTouchMode();
                    }
                }

                if (actionItem.getType() == MainScreenActionItem.TYPE_CALENDAR) {
                    // Load the calendar for this selected page
                    // once scrolling has settled

                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    long now = System.currentTimeMillis();
                                    Log.d(getLogTag(), "in handler, diff: " + (now - lastPageScrollTime));
                                    // Debounce: the load fires only if no settle began in the last
                                    // 250 ms. Example: a settle at t=0 and a check at t=500 gives
                                    // a difference of 500, so the load fires; if a new fling
                                    // settles at t=400, the old check sees 100 and is skipped, and
                                    // the new page's own check loads it.
                                    if (now - lastPageScrollTime > 250) {
                                        // Uses the captured position, so the event names the month
                                        // selected 500 ms earlier. The month is again made
                                        // 1-based.
                                        EventBus.getDefault().post(new LoadCalendarCell(tabItems.get(position).getYear(), tabItems.get(position).getMonth() + 1));
                                    }
                                }
                            },
                            500);
                }
            }
        }

        // Only the SETTLING state changes shared state. It stamps lastPageScrollTime for the
        // debounce in onPageSelected.
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int currItem = viewPager.getCurrentItem();
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // viewPager is being dragged
            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                // viewPager is scrolling to the resting position
                lastPageScrollTime = System.currentTimeMillis();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();

        // The isRegistered guard makes a repeated onStart harmless; EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop means a stopped instance receives no events, including
        // FinishActivityEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onStop();
    }

    /**
     * One running counter shared by the cell and zodiac listeners. It starts at -1 so the first
     * dialog is shown with 0.
     */
    int clickCount = -1;
    /**
     * Given to each month fragment as its title click listener. It opens a month/year picker and
     * moves to the chosen month.
     */
    private DateRangeListener eventItemListener = new DateRangeListener() {
        @Override
        public void onClick(String startDate, String endDate, String otherText) {
            MonthYearPickerDialog monthYearPicker = new MonthYearPickerDialog(InteractiveScreensActivity.this);
            // The picker opens on the current tab's 0-based month and on the activity's year
            // field, not on the current tab's year.
            monthYearPicker.build(
                    LocaleHelper.getPreferredLanguage(context),
                    tabItems.get(viewPager.getCurrentItem()).getMonth(),
                    year,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int selectedYear = monthYearPicker.getSelectedYear();
                            // The picker's month is 0-based. It is shifted to 1-based only for
                            // comparison with the current tab.
                            int selectedMonth = monthYearPicker.getSelectedMonth() + 1;

                            // If month is changed on same year, just jump to that view pager item
                            if (tabItems.get(viewPager.getCurrentItem()).getMonth() + 1 != selectedMonth && tabItems.get(viewPager.getCurrentItem()).getYear() == selectedYear) {
                                // Same year, different month: the pager jumps to the matching
                                // calendar tab, comparing 0-based months directly. Picking the
                                // current month and year matches neither branch, so nothing
                                // happens.
                                for (int i = 0; i < tabItems.size(); i++) {
                                    if (tabItems.get(i).getType() == MainScreenActionItem.TYPE_CALENDAR
                                            && tabItems.get(i).getMonth() == monthYearPicker.getSelectedMonth()) {
                                        viewPager.setCurrentItem(i);
                                        return;
                                    }
                                }
                            } else if (tabItems.get(viewPager.getCurrentItem()).getYear() != selectedYear) {
                                // If other year, then make new list, then jump to that view pager item
                                ArrayList<MainScreenActionItem> tabItems = MainScreenActions.createMainScreenActions(context, monthYearPicker.getSelectedYear());
                                // This loop reads the shadowing local list built for the chosen
                                // year, not the field. It falls back to page 0 if no tab matches.
                                int selectedItemIndex = 0;
                                for (int i = 0; i < tabItems.size(); i++) {
                                    if (tabItems.get(i).getType() == MainScreenActionItem.TYPE_CALENDAR
                                            && tabItems.get(i).getMonth() == monthYearPicker.getSelectedMonth()) {
                                        selectedItemIndex = i;
                                        break;
                                    }
                                }

                                // Relaunches with the new year's list and forceGoBackToMain false.
                                // The finish event it posts closes this instance, so the new
                                // screen then finishes on back instead of opening MainActivity.
                                startWithTabItems(context, tabItems, selectedItemIndex, false);
                            }
                        }
                    }, null);
            // Turning off wrapping stops the pickers from rolling past their first or last value.
            monthYearPicker.setMonthWrap(false);
            monthYearPicker.setYearWrap(false);
            monthYearPicker.show();
        }
    };

    private CellClickListener cellClickListener = new CellClickListener() {
        @Override
        public void onClick(CalendarCell cell) {
            // The counter advances before the dialog opens, so each dialog is shown with a new
            // value.
            clickCount++;
            // Weekday-label cells open the cell dialog fragment; all other cell types open the
            // details dialog.
            if (cell.getType() == CalendarCell.VIEW_TYPE_WEEKDAY_LABEL) {
                CalendarCellDialogFragment.showCellDialog(clickCount, getSupportFragmentManager(), cell);
            } else {
                CalendarCellDetailsDialog.showDialog(clickCount, getSupportFragmentManager(), cell);
            }
        }

        // Highlight callbacks are ignored on this screen.
        @Override
        public void onCellHighlighted(CalendarCell calendarCell) {
        }
    };

    private ZodiacListener zodiacClickListener = new ZodiacListener() {
        @Override
        public void onClick(MonthlyChineseZodiac monthlyChineseZodiac) {
            clickCount++;
            MonthlyChineseZodiacDialogFragment.showDialog(clickCount, getSupportFragmentManager(), monthlyChineseZodiac);
        }
    };

    @Subscribe
    public void onEvent(FinishActivityEvent event) {
        // Matches the target by simple class name, ignoring case, so one event can target every
        // started instance of this class.
        if (event.getActivityName().equalsIgnoreCase(getClass().getSimpleName())) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(GetCalendarPermission event) {
        // Skips the request while the activity is finishing, so no permission prompt is started on
        // a closing screen.
        if (!isFinishing()) {
            PermissionHelper.requestCalendarPermission(context, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    CalendarDataModule.getInstance().loadShowEventIcon(context);
                    // Action 0 adds an event; any other action shows calendar events. Both happen
                    // only after loadShowEventIcon.
                    if (event.getAction() == 0) {
                        EventBus.getDefault().post(new AddEventToCalendar());
                    } else {
                        EventBus.getDefault().post(new ShowCalendarEvents());
                    }
                }

                // On denial nothing is posted, so neither the add-event nor the show-events flow
                // starts.
                @Override
                public void onDenied() {
                }
            });
        }
    }

    @Subscribe
    public void onEvent(SetToolbarTitleEvent event) {
        String title = event.getTitle();
        String subtitle = event.getSubtitle();

        // A null or empty title or subtitle leaves the current text, so this event cannot clear
        // either one.
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            toolbar.setSubtitle(subtitle);
        }
    }

    @Subscribe
    public void onEvent(ChangeToTouchMode event) {
        // Stores the mode and then updates the subtitle and icon; later page changes restore the
        // UI from the stored flag.
        zoomMode = false;
        enterTouchMode();
    }

    @Subscribe
    public void onEvent(ChangeToZoomMode event) {
        zoomMode = true;
        enterZoomMode();

        // Only the switch into zoom mode plays the pinch hint, not page changes that show zoom UI.
        animateZoomHint();
    }

    /**
     * Sets the zoom-mode subtitle and shows a pointer icon on the zoom button, which the button
     * uses to switch back to touch.
     */
    private void enterZoomMode() {
        toolbar.setSubtitle(R.string.calendar_zoom_mode);

        menu.findItem(R.id.menu_zoom)
                .setIcon(new IconDrawable(context, MaterialCommunityIcons.mdi_cursor_pointer)
                        .colorRes(android.R.color.white).actionBarSize());
    }

    /**
     * Sets the touch-mode subtitle and shows a magnify-plus icon, which the button uses to switch
     * into zoom.
     */
    private void enterTouchMode() {
        toolbar.setSubtitle(R.string.calendar_touch_mode);

        menu.findItem(R.id.menu_zoom)
                .setIcon(new IconDrawable(context, MaterialCommunityIcons.mdi_magnify_plus)
                        .colorRes(android.R.color.white).actionBarSize());
    }

    /**
     * Fades the hint in over 500 ms after a 300 ms delay, then fades it out over 500 ms after a
     * 200 ms delay, then hides it; about 1.5 s in all.
     */
    private void animateZoomHint() {
        pinchZoomImageView.setAlpha(0f);
        pinchZoomImageView.setVisibility(View.VISIBLE);
        pinchZoomImageView.animate()
                .alpha(1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setStartDelay(300)
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        pinchZoomImageView.animate()
                                .alpha(0f)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .setStartDelay(200)
                                .setDuration(500)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // GONE rather than only transparent, so the finished hint
                                        // takes no layout space.
                                        pinchZoomImageView.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }
                                })
                                .start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                })
                .start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_zoom_n_share, menu);
        // Kept so the page listener and the mode handlers can reach the zoom item later.
        this.menu = menu;

        menu.findItem(R.id.menu_share)
                .setIcon(new IconDrawable(context, MaterialCommunityIcons.mdi_share_variant)
                        .colorRes(android.R.color.white).actionBarSize());

        // The flag is reset each time the menu is created, so the screen always starts in touch
        // mode unless the current page forces zoom UI.
        zoomMode = false;
        enterTouchMode();  // Default touch mode when screen created

        // Hide the zoom button on pages of type 0 or 4
        if (viewPager != null && tabItems != null && (tabItems.get(viewPager.getCurrentItem()).getType() == MainScreenActionItem.TYPE_IMAGE || tabItems.get(viewPager.getCurrentItem()).getType() == MainScreenActionItem.TYPE_SCHOOL_TERMS)) {
            menu.findItem(R.id.menu_zoom).setVisible(false);
            enterZoomMode();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            shareApp();
            return true;
        }

        if (item.getItemId() == R.id.menu_zoom) {
            if (zoomMode) {
                // The menu only asks for the opposite mode. zoomMode itself changes when a
                // ChangeToTouchMode or ChangeToZoomMode event arrives.
                EventBus.getDefault().post(new OnZoomMenuClick(false));
            } else {
                EventBus.getDefault().post(new OnZoomMenuClick(true));
            }
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it follows the same ad and main-screen
            // rules as the back key.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs an analytics event, then offers a plain-text share message through the system chooser.
     */
    private void shareApp() {
        AnalyticsHelper.logEvent(context, "Interactive ViewPager Screen", "Event: Share");
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message, getString(R.string.dynamic_link)));
        context.startActivity(Intent.createChooser(sendIntent, getString(R.string.share_dialog_title)));
    }

    /**
     * Returns the mode flag last set by the mode events, not what the current page shows.
     */
    public boolean isZoomMode() {
        if (zoomMode) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // The ad is shown only if it has loaded and AdsUtil allows ads; otherwise the screen exits
        // at once, to MainActivity when forceGoBackToMain is set.
        if (interstitialAd.isLoaded() && AdsUtil.shouldShowAds(context)) {
            interstitialAd.show();
        } else {
            if (forceGoBackToMain) {
                startActivity(new Intent(context, MainActivity.class));
                finish();
            } else {
                finish();
            }
        }
    }

}

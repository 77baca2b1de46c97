/*
 * Shows one month of the interactive calendar. start packs year, month and day into an intent,
 * posts finish events so an open copy of the screen closes, and launches it. onCreate reads those
 * extras and fills in today when year is 0. It adds the month fragment with title, cell and zodiac
 * listeners, and builds a horizontal strip of action items leading to other months, long weekends
 * or school terms. The fragment and this screen exchange mode, permission and finish events over
 * the default EventBus only between onStart and onStop. Back shows an interstitial ad when
 * possible, then returns to the main screen or just finishes.
 */
package com.velrobex.yunocalendar.interactive.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.joanzapata.iconify.widget.IconTextView;
import com.velrator.permission.PermissionHelper;
import com.velrator.utils.date.DateUtil;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.activity.BaseSignInActivity;
import com.velrobex.yunocalendar.adapter.SingleCalendarActionAdapter;
import com.velrobex.yunocalendar.activity.LongWeekendActivity;
import com.velrobex.yunocalendar.activity.MainActivity;
import com.velrobex.yunocalendar.activity.SchoolTermsActivity;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.holidays.MainScreenActions;
import com.velrobex.yunocalendar.holidays.RegionProvider;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.interactive.calendarcelldetails.CalendarCellDetailsDialog;
import com.velrobex.yunocalendar.interactive.calendarcelldetails.CalendarCellDialogFragment;
import com.velrobex.yunocalendar.interactive.calendarcelldetails.CalendarMonthFragment2;
import com.velrobex.yunocalendar.interactive.calendarcelldetails.MonthlyChineseZodiacDialogFragment;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.picker.MonthYearPickerDialog;
import com.velrobex.yunocalendar.interactive.listener.CellClickListener;
import com.velrobex.yunocalendar.interactive.listener.DateRangeListener;
import com.velrobex.yunocalendar.interactive.listener.ZodiacListener;
import com.velrobex.yunocalendar.interactive.eventbus.AddEventToCalendar;
import com.velrobex.yunocalendar.interactive.eventbus.ChangeToTouchMode;
import com.velrobex.yunocalendar.interactive.eventbus.ChangeToZoomMode;
import com.velrobex.yunocalendar.interactive.eventbus.FinishActivityEvent;
import com.velrobex.yunocalendar.interactive.eventbus.GetCalendarPermission;
import com.velrobex.yunocalendar.interactive.eventbus.OnZoomMenuClick;
import com.velrobex.yunocalendar.interactive.eventbus.ShowCalendarEvents;
import com.velrobex.yunocalendar.interactive.eventbus.StartInteractiveCalendarTourGuideExternal;
import com.velrobex.yunocalendar.interactive.eventbus.StartInteractiveCalendarTourGuideForCalendarMonthFragment;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.interactive.model.MonthlyChineseZodiac;
import com.velrobex.yunocalendar.interactive.model.Region;
import com.velrobex.yunocalendar.interactive.settings.TourGuidePrefs;
import com.velrobex.yunocalendar.analytics.AdsUtil;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.analytics.RegionDialog;
import com.velrobex.yunocalendar.model.NcUser;
import com.velrobex.yunocalendar.model.SingleCalendarScreenActionItem;
import com.velrobex.yunocalendar.decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InteractiveCalendarSingleMonthActivity extends BaseSignInActivity{

    /**
     * Date shown by this screen. month is 1-based (January is 1), and day is -1 when no cell
     * should open on arrival. The values come from start's extras or from the defaults chosen in
     * onCreate.
     */
    private int year;
    private int month;
    private int day;

    Toolbar toolbar;
    Menu menu;
    RecyclerView recyclerView;
    SnappyLinearLayoutManager layoutManager;
    IconTextView backButton;
    IconTextView shareButton;
    IconTextView zoomButton;
    FrameLayout frameLayout;
    /**
     * When true, leaving by back or after the ad closes opens MainActivity before finishing.
     * onCreate reads it from the intent, treating a missing extra as true.
     */
    boolean returnToMainOnBack = true;
    /**
     * Mirrors the mode last reported through ChangeToZoomMode or ChangeToTouchMode. toggleZoomMode
     * asks for the opposite of this value.
     */
    boolean zoomMode = false;
    ImageView pinchZoomView;
    /**
     * Index of the action item for the shown month, set by createActionAdapter and scrolled to 1.5
     * seconds after onCreate. It stays 0 when no item matches.
     */
    private int selectedPosition;
    private CalendarMonthFragment2 calendarFragment;

    /**
     * Builds the launch intent and posts finish events before starting, so the new screen replaces
     * an open one. With forceGoBackToMainActivity, MainActivity is finished too, and the new
     * screen opens it again on back. Month is 1-based. A year of 0, or a month of 0, lets onCreate
     * pick defaults.
     */
    public static void start(Context context,
                             int year,
                             int month,
                             int day,
                             boolean forceGoBackToMainActivity) {

        Intent i = new Intent(context, InteractiveCalendarSingleMonthActivity.class);

        // These keys are read back in onCreate, and day may be -1.
        i.putExtra("year", year);
        i.putExtra("month", month);
        i.putExtra("day", day);
        i.putExtra("forceGoBackToMainActivity", forceGoBackToMainActivity);

        /*
         Close any already open instance before starting a new one
         */
        EventBus.getDefault().post(
                new FinishActivityEvent(InteractiveCalendarSingleMonthActivity.class.getSimpleName())
        );

        if (forceGoBackToMainActivity) {
            EventBus.getDefault().post(new FinishActivityEvent(MainActivity.class.getSimpleName()));
        }

        context.startActivity(i);
    }

    /**
     * Dispatches taps on the action strip by item type: 1 reopens this screen for that month, 2
     * opens long weekends, 3 opens the special long weekend screen and 4 opens school terms. Other
     * types do nothing. Each branch finishes this screen after starting the next one, except where
     * the region picker is cancelled.
     */
    private SingleCalendarActionAdapter.OnSingleCalendarActionClickListener actionItemListener = new SingleCalendarActionAdapter.OnSingleCalendarActionClickListener() {
        @Override
        public void onClick(final SingleCalendarScreenActionItem item, final int position) {
            if (item.getType() == 1) {
                AnalyticsHelper.logEvent(InteractiveCalendarSingleMonthActivity.this, "Interactive Calendar", "Started Interactive Calendar");
                // Action items hold a zero-based month (see createActionAdapter), so +1 turns it
                // into the 1-based month start expects. Day -1 means no cell dialog opens.
                InteractiveCalendarSingleMonthActivity.start(InteractiveCalendarSingleMonthActivity.this, item.getYear(), item.getMonth() + 1, -1, false);
                finish();
            } else if (item.getType() == 2) {
                AnalyticsHelper.logEvent(InteractiveCalendarSingleMonthActivity.this,"Interactive Calendar", "Started Long Weekend");
                //check if it's default region
                final Region currentRegion = RegionPreferences.loadRegion(context);

                // A region still equal to the default counts as not chosen. The picker runs first
                // and the chosen region id goes into the intent; otherwise the next screen
                // receives only the year.
                if (currentRegion.getId() == RegionProvider.getDefaultRegion().getId()) {
                    //if still default region, then show region picker first
                    RegionDialog.showRegionPicker(context, false, true, new RegionDialog.RegionSelectionListener() {
                        @Override
                        public void onRegionSelected(Region region) {
                            Intent intent = new Intent(context, LongWeekendActivity.class);
                            intent.putExtra("region", region.getId());
                            intent.putExtra("year", item.getYear());
                            startActivity(intent);
                            finish();
                        }

                        // Cancelling the picker starts nothing and leaves this screen open.
                        @Override
                        public void onCancelled() {

                        }
                    });
                } else {
                    Intent intent = new Intent(context, LongWeekendActivity.class);
                    intent.putExtra("year", item.getYear());
                    startActivity(intent);
                    finish();
                }
            } else if (item.getType() == 3) {
                AnalyticsHelper.logEvent(InteractiveCalendarSingleMonthActivity.this,"Interactive Calendar", "Started Special Long Weekend");
                Intent intent = new Intent(context, LongWeekendActivity.class);
                intent.putExtra("year", item.getYear());
                intent.putExtra("isSpecialScreenKey", true);
                startActivity(intent);
                finish();
            } else if (item.getType() == 4) {
                AnalyticsHelper.logEvent(InteractiveCalendarSingleMonthActivity.this,"Interactive Calendar", "Started School Terms");
                //check if it's default region
                final Region currentRegion = RegionPreferences.loadRegion(context);

                // The same default-region check as the long weekend branch, leading to
                // SchoolTermsActivity instead.
                if (currentRegion.getId() == RegionProvider.getDefaultRegion().getId()) {
                    //if still default region, then show region picker first
                    RegionDialog.showRegionPicker(context, false, true, new RegionDialog.RegionSelectionListener() {
                        @Override
                        public void onRegionSelected(Region region) {
                            Intent intent = new Intent(context, SchoolTermsActivity.class);
                            intent.putExtra("region", region.getId());
                            intent.putExtra("year", item.getYear());
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onCancelled() {

                        }
                    });
                } else {
                    Intent intent = new Intent(context, SchoolTermsActivity.class);
                    intent.putExtra("year", item.getYear());
                    startActivity(intent);
                    finish();
                }
            }
        }
    };

    /**
     * Counter shared by the cell and zodiac dialogs and incremented before each one is shown, so
     * the first dialog receives 0, the next 1, and so on.
     */
    int clickCount = -1;
    /**
     * Opens a month/year picker when the fragment's title is tapped, and ignores the from, to and
     * number arguments. The picker starts at the shown year and month, converted to 0-based, and
     * neither wheel wraps around.
     */
    private DateRangeListener monthPickerListener = new DateRangeListener() {
        @Override
        public void onClick(String from, String to, String number) {
            final MonthYearPickerDialog picker = new MonthYearPickerDialog(InteractiveCalendarSingleMonthActivity.this);

            picker.build(LocaleHelper.getPreferredLanguage(context),
                    month - 1, //number starts from 0 for January
                    year,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // These locals shadow the fields. The picker month is 0-based, so +1
                            // makes it comparable with the 1-based field. For example, picker
                            // month 2 becomes 3, and if the field is also 3 in the same year,
                            // nothing is started.
                            int year = picker.getSelectedYear();
                            int month = picker.getSelectedMonth() + 1;

                            boolean hasChangedMonthYear = false;

                            if (InteractiveCalendarSingleMonthActivity.this.month != month
                                    || InteractiveCalendarSingleMonthActivity.this.year != year) {
                                hasChangedMonthYear = true;
                            }

                            if (hasChangedMonthYear) {
                                // Passes false, so back from the new screen just finishes. This
                                // instance is closed by the finish event that start posts.
                                InteractiveCalendarSingleMonthActivity.start(context, picker.getSelectedYear(), picker.getSelectedMonth() + 1, -1, false);
                            }
                        }
                    },
                    null);
            picker.setMonthWrap(false);
            picker.setYearWrap(false);
            picker.show();
        }
    };


    /**
     * Opens a dialog for a tapped cell: weekday label cells get CalendarCellDialogFragment and
     * every other cell type gets CalendarCellDetailsDialog. onCreate also calls onClick directly
     * to open a requested day on arrival.
     */
    private CellClickListener cellListener = new CellClickListener() {

        @Override
        public void onClick(CalendarCell cell) {
            clickCount++;
            if(cell.getType() == CalendarCell.VIEW_TYPE_WEEKDAY_LABEL){
                CalendarCellDialogFragment.showCellDialog(clickCount, getSupportFragmentManager(), cell);
            } else {
                CalendarCellDetailsDialog.showDialog(clickCount, getSupportFragmentManager(), cell);
            }
        }

        // Highlighting needs no handling on this screen.
        @Override
        public void onCellHighlighted(CalendarCell cell) {

        }
    };

    /**
     * Opens the monthly Chinese zodiac dialog, numbered through the same clickCount as the cell
     * dialogs.
     */
    private ZodiacListener zodiacListener = new ZodiacListener() {
        @Override
        public void onClick(MonthlyChineseZodiac zodiac) {
            clickCount++;
            MonthlyChineseZodiacDialogFragment.showDialog(clickCount, getSupportFragmentManager(), zodiac);
        }
    };

    @Override
    protected String getLogTag() {
        return "InteractiveCalSglMthAct";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_calendar);

        AnalyticsHelper.logScreenView(context, "Interactive Calendar - Single Month");

        // Without extras, year, month and day stay 0, so the defaults below show today and open
        // today's cell. returnToMainOnBack then keeps its initial true.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            year = extras.getInt("year");
            month = extras.getInt("month");
            day = extras.getInt("day"); //can be -1
            returnToMainOnBack = extras.getBoolean("forceGoBackToMainActivity", true);
        }

        // The close callback leaves the screen the same way onBackPressed does without an ad, so
        // showing the ad delays leaving until it is dismissed.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interactive_calendar_interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                //move to main screen
                if (returnToMainOnBack) {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });

        final Calendar calendar = Calendar.getInstance();
        // A year of 0 means no date was given, so today's year, month and day are used. A month of
        // 0 with a year picks the current month when the year is the current one, and January
        // otherwise; the day is left as given.
        if (year == 0) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1; //Calendar.MONTH is zero-based
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else if (month == 0) {
            if (year == calendar.get(Calendar.YEAR)) {
                month = calendar.get(Calendar.MONTH) + 1; //Calendar.MONTH is zero-based
            } else {
                month = 1;
            }
        }

        // The fragment receives the 1-based month and gets its three listeners before it is added
        // into the frame layout.
        calendarFragment =
                CalendarMonthFragment2.newInstance(year, month);

        calendarFragment.setTitleClickListener(monthPickerListener);
        calendarFragment.setCellListener(cellListener);
        calendarFragment.setInteractiveListener(zodiacListener);

        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.frame_layout, calendarFragment);
        transaction.commit();

        frameLayout = findViewById(R.id.frame_layout);

        backButton = findViewById(R.id.icon_text_view_back);
        zoomButton = findViewById(R.id.icon_text_view_zoom);
        shareButton = findViewById(R.id.icon_text_view_share);

        // The icon buttons repeat the menu actions: back, zoom toggle and share.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleZoomMode();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCalendar();
            }
        });

        recyclerView = findViewById(R.id.recycler_view_selections);

        // Horizontal strip that snaps the nearest item to the centre with a slight overshoot.
        layoutManager = new SnappyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        layoutManager.setSnapType(SnapType.CENTER);
        layoutManager.setSnapInterpolator(new OvershootInterpolator());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(createActionAdapter());
        // The gap between strip items comes from the cell_margin dimension.
        int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.cell_margin);

        recyclerView.addItemDecoration(new SpaceItemDecoration(horizontalSpacing));

        // The scroll waits 1.5 seconds, giving the strip time to lay out before it scrolls to the
        // selected month.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(selectedPosition);
            }
        }, 1500);

        pinchZoomView = findViewById(R.id.image_view_pinch_zoom);

        // Calendar months are 0-based, so a 1-based month of 4 is set as 3. The title uses the
        // pattern MMMM yyyy in the preferred locale and is upper-cased.
        Calendar calListTitle = Calendar.getInstance();
        calListTitle.set(year, month - 1, 1);

        String listTitle = DateUtil.formatDate(calListTitle.getTime(), "MMMM yyyy", LocaleHelper.getLocale(context)).toUpperCase();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(listTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // When a day was requested, its cell is looked up after 50 ms, keyed by the year followed
        // by a two-digit month and a two-digit day, and opened through cellListener. For example,
        // month 3 and day 7 give the year followed by 0307.
        if (day != -1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String monthFormatted = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
                    String dayFormatted = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);

                    cellListener.onClick(CalendarDataModule.getInstance().getCellsForYear(year, context)
                            .get(String.valueOf(year) + monthFormatted + dayFormatted));
                }
            }, 50);
        } else if (!TourGuidePrefs.hasShownTourGuide(context)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new StartInteractiveCalendarTourGuideForCalendarMonthFragment());
                }
            }, 50);

            TourGuidePrefs.setHasShownTourGuide(context, true);
        }
    }

    /**
     * Builds the action items for the shown year. Each type-1 (month) item whose 0-based month
     * equals month - 1 is marked selected, and selectedPosition ends at the last match. For
     * example, month 5 selects the item holding month 4.
     */
    private SingleCalendarActionAdapter createActionAdapter() {
        final ArrayList<SingleCalendarScreenActionItem> items = MainScreenActions.createSingleCalendarActions(context, year);

        //set current month as selected item
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 1) {
                if (items.get(i).getMonth() == (month - 1)) {
                    items.get(i).setSelected(true);
                    selectedPosition = i;
                }
            }
        }

        return new SingleCalendarActionAdapter(context, items, actionItemListener);
    }

    /**
     * User changes need no work on this screen.
     */
    @Override
    protected void onUserUpdated(NcUser ncUser) {

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The isRegistered guard keeps repeated onStart calls from registering twice. Events
        // posted while the screen is stopped are not delivered here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Subscribe
    public void onEvent(FinishActivityEvent event) {
        // Matches the simple class name without regard to case, which is what start posts. Every
        // open instance of this screen finishes, including the one that called start.
        if (event.getActivityName().equalsIgnoreCase(getClass().getSimpleName())) {
            finish();
        }
    }

    /**
     * Requests calendar permission for the fragment unless the screen is finishing. When
     * permission is granted, the event icon setting is reloaded and the request is replayed:
     * action 0 posts AddEventToCalendar and any other action posts ShowCalendarEvents. A denial
     * does nothing.
     */
    @Subscribe
    public void onEvent(final GetCalendarPermission event) {
        if(!isFinishing()) {
            PermissionHelper.requestCalendarPermission(context, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    CalendarDataModule.getInstance().loadShowEventIcon(context);

                    if (event.getAction() == 0) {
                        EventBus.getDefault().post(new AddEventToCalendar());
                    } else {
                        EventBus.getDefault().post(new ShowCalendarEvents());
                    }
                }

                @Override
                public void onDenied() {

                }
            });
        }
    }

    /**
     * This event is received but needs no handling on this screen.
     */
    @Subscribe
    public void onEvent(StartInteractiveCalendarTourGuideExternal event) {

    }

    /**
     * Mode changes come from the fragment. They update the flag read by toggleZoomMode, along with
     * the toolbar subtitle and the zoom menu icon.
     */
    @Subscribe
    public void onEvent(ChangeToTouchMode event) {
        zoomMode = false;
        showTouchModeTitle();
    }

    /**
     * Entering zoom mode also flashes the pinch hint.
     */
    @Subscribe
    public void onEvent(ChangeToZoomMode event) {
        zoomMode = true;
        showZoomModeTitle();
        showPinchZoomHint();
    }

    /**
     * Fades the pinch image in over 500 ms after a 300 ms delay. Its end callback then fades it
     * out over 500 ms after 200 ms and sets it to GONE. Alpha is reset to 0 first, so every call
     * starts the fade from invisible.
     */
    private void showPinchZoomHint() {
        pinchZoomView.setAlpha(0f);
        pinchZoomView.setVisibility(View.VISIBLE);

        pinchZoomView.animate()
                .alpha(1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setStartDelay(300)
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        pinchZoomView
                                .animate()
                                .alpha(0f)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .setStartDelay(200)
                                .setDuration(500)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        pinchZoomView.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    /**
     * Zoom mode shows the pointer icon on the zoom item. This reads the menu field, which
     * onCreateOptionsMenu must already have set.
     */
    private void showZoomModeTitle() {
        toolbar.setSubtitle(R.string.calendar_zoom_mode);
        menu.findItem(R.id.menu_zoom).setIcon(
                new IconDrawable(context, MaterialCommunityIcons.mdi_cursor_pointer)
                        .colorRes(android.R.color.white)
                        .actionBarSize());
    }

    /**
     * Touch mode shows the magnify-plus icon on the same zoom item, again through the stored menu.
     */
    private void showTouchModeTitle() {
        toolbar.setSubtitle(R.string.calendar_touch_mode);
        menu.findItem(R.id.menu_zoom).setIcon(
                new IconDrawable(context, MaterialCommunityIcons.mdi_magnify_plus)
                        .colorRes(android.R.color.white)
                        .actionBarSize());
    }

    /**
     * Keeps the menu so the mode methods can swap the zoom icon later, then starts with the touch
     * mode subtitle and icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_zoom_n_share, menu);

        //store the menu object
        this.menu = menu;

        menu.findItem(R.id.menu_share).setIcon(
                new IconDrawable(context, MaterialCommunityIcons.mdi_share_variant)
                        .colorRes(android.R.color.white)
                        .actionBarSize());

        showTouchModeTitle();

        return true;
    }

    /**
     * Share, zoom and the up arrow use the same handlers as the toolbar buttons wired in onCreate.
     * Any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean processed;

        if (item.getItemId() == R.id.menu_share) {
            shareCalendar();
            processed = true;
        } else if (item.getItemId() == R.id.menu_zoom) {
            toggleZoomMode();
            processed = true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            processed = true;
        } else {
            processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }

    /**
     * Sends the share_message text, with the dynamic_link string inserted, as plain text through
     * the system chooser.
     */
    private void shareCalendar() {
        AnalyticsHelper.logEvent(context,"InteractiveCalendar Share", "Event: InteractiveCalendar Share");
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(
                Intent.EXTRA_TEXT
                , getString(R.string.share_message, getString(R.string.dynamic_link))
        );
        context.startActivity(
                Intent.createChooser(sendIntent, getString(R.string.share_dialog_title))
        );
    }

    /**
     * Asks the fragment, through OnZoomMenuClick, for the opposite of the current mode. zoomMode
     * itself changes only when a ChangeToZoomMode or ChangeToTouchMode event arrives.
     */
    private void toggleZoomMode() {
        if (zoomMode) {
            EventBus.getDefault().post(new OnZoomMenuClick(false));
        } else {
            EventBus.getDefault().post(new OnZoomMenuClick(true));
        }
    }

    /**
     * Shows the interstitial when it is loaded and ads should be shown, leaving the exit to
     * onAdClosed. Otherwise it leaves at once, opening MainActivity first when returnToMainOnBack
     * is set.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded() && AdsUtil.shouldShowAds(context)) {
            interstitialAd.show();
        } else {
            //move to main screen
            if (returnToMainOnBack) {
                startActivity(new Intent(context, MainActivity.class));
                finish();
            } else {
                finish();
            }
        }
    }

}

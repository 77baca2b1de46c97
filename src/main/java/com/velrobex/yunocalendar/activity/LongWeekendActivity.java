/*
 * Shows a calendar fragment for one year, in a normal or special long-weekend variant, above a
 * horizontal, snapping strip of action cards that jump to other screens. onCreate reads the
 * region, year and special flag from the intent, adds the fragment with the region in its
 * arguments, and builds the card adapter. Building the adapter preselects the matching card and
 * records its index, and a delayed scroll then brings that card to the centre. While the activity
 * is started, EventBus events set the toolbar title and switch the touch/zoom UI. The zoom menu
 * item only posts a request, so zoomMode changes only when a mode event arrives.
 */
package com.velrobex.yunocalendar.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.adapter.SingleCalendarActionAdapter;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.analytics.RegionDialog;
import com.velrobex.yunocalendar.decoration.SpaceItemDecoration;
import com.velrobex.yunocalendar.fragment.ChineseCalendarFragment;
import com.velrobex.yunocalendar.holidays.MainScreenActions;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.holidays.RegionProvider;
import com.velrobex.yunocalendar.holidays.YearPreferences;
import com.velrobex.yunocalendar.interactive.activity.InteractiveCalendarSingleMonthActivity;
import com.velrobex.yunocalendar.interactive.eventbus.ChangeToTouchMode;
import com.velrobex.yunocalendar.interactive.eventbus.ChangeToZoomMode;
import com.velrobex.yunocalendar.interactive.eventbus.OnZoomMenuClick;
import com.velrobex.yunocalendar.interactive.eventbus.SetToolbarTitleEvent;
import com.velrobex.yunocalendar.interactive.model.Region;
import com.velrobex.yunocalendar.model.MainScreenActionItem;
import com.velrobex.yunocalendar.model.NcUser;
import com.velrobex.yunocalendar.model.SingleCalendarScreenActionItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LongWeekendActivity extends BaseSignInActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    SnappyLinearLayoutManager layoutManager;
    /**
     * Written by createActionAdapter and read by the delayed scroll in onCreate; stays 0 when no
     * card of the wanted type exists.
     */
    int selectedIndex;
    int regionId;
    int year;
    boolean specialScreen = false;
    /**
     * Mirrors the last ChangeToTouchMode/ChangeToZoomMode event received; onOptionsItemSelected
     * reads it to decide which request to post.
     */
    boolean zoomMode = false;
    ImageView pinchZoomImage;
    /**
     * Kept from onCreateOptionsMenu so the mode helpers can swap the zoom item's icon later.
     */
    Menu menu;

    @Override
    protected String getLogTag() {
        return "LongWeekendActivity";
    }

    @Override
    protected void onUserUpdated(NcUser user) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_weekend);

        // -1 when the intent carries no region; a year missing from the intent falls back to the
        // stored preferred year.
        regionId = getIntent().getIntExtra("region", -1);
        year = getIntent().getIntExtra("year", YearPreferences.getPreferredYear(context));
        specialScreen = getIntent().getBooleanExtra("isSpecialScreenKey", false);

        ChineseCalendarFragment calendarFragment = ChineseCalendarFragment.newInstance(year, specialScreen);
        // The region is added to the bundle newInstance attached, before the transaction below
        // commits.
        calendarFragment.getArguments().putInt("region", regionId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_layout, calendarFragment);
        transaction.commit();

        pinchZoomImage = (ImageView) findViewById(R.id.image_view_pinch_zoom);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_selections);
        layoutManager = new SnappyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Each fling settles with a card centred, overshooting slightly before it stops.
        layoutManager.setSnapType(SnapType.CENTER);
        layoutManager.setSnapInterpolator(new OvershootInterpolator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // createActionAdapter sets selectedIndex here, so this must come after year and
        // specialScreen are read and before the delayed scroll runs.
        recyclerView.setAdapter(createActionAdapter());

        int margin = getResources().getDimensionPixelSize(R.dimen.cell_margin);
        recyclerView.addItemDecoration(new SpaceItemDecoration(margin));

        // Waits 1500 ms before scrolling, so the strip appears first and then glides to the
        // preselected card.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(selectedIndex);
            }
        }, 1500);

        String title = getString(R.string.long_weekend_title);

        if (specialScreen) {
            title = getString(R.string.long_weekend_title_special);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Chooses a destination from the tapped card's type; a card of any other type does nothing.
     * The calendar and special-long-weekend paths finish this screen. The long-weekend path does
     * not, so the new instance stacks on top of this one.
     */
    private SingleCalendarActionAdapter.OnSingleCalendarActionClickListener itemClickListener = new SingleCalendarActionAdapter.OnSingleCalendarActionClickListener() {
        @Override
        public void onClick(final SingleCalendarScreenActionItem action, int position) {
            if (action.getType() == MainScreenActionItem.TYPE_CALENDAR) {
                AnalyticsHelper.logEvent(LongWeekendActivity.this, "Long Weekend Screen", "Started Interactive Calendar");
                // The month is passed on plus one: a card month of 0 arrives as 1.
                InteractiveCalendarSingleMonthActivity.start(LongWeekendActivity.this,
                        action.getYear(),
                        action.getMonth() + 1,
                        -1,
                        false);
                finish();
            }
            else if (action.getType() == MainScreenActionItem.TYPE_LONG_WEEKEND) { //Long Weekend Calendar
                AnalyticsHelper.logEvent(LongWeekendActivity.this, "Long Weekend Screen", "Started Long Weekend");
                // When the saved region is the "all" region, a concrete region must be picked
                // first, and it is passed as the "region" extra. Otherwise no region extra is
                // sent, and the new instance reads -1.
                if (RegionPreferences.loadRegion(context).getId() == RegionProvider.getRegionAll().getId()) {
                    RegionDialog.showRegionPicker(context, false, true, new RegionDialog.RegionSelectionListener() {
                        @Override
                        public void onRegionSelected(Region region) {
                            Intent intent = new Intent(context, LongWeekendActivity.class);
                            intent.putExtra("region", region.getId());
                            intent.putExtra("year", action.getYear());
                            startActivity(intent);
                        }

                        @Override
                        public void onCancelled() {

                        }
                    });
                }
                else {
                    Intent intent = new Intent(context, LongWeekendActivity.class);
                    intent.putExtra("year", action.getYear());
                    startActivity(intent);
                }
            }
            else if (action.getType() == MainScreenActionItem.TYPE_SPECIAL_LONG_WEEKEND) {
                AnalyticsHelper.logEvent(LongWeekendActivity.this, "Long Weekend Screen", "Started Special Long Weekend");
                Intent intent = new Intent(context, LongWeekendActivity.class);
                intent.putExtra("year", action.getYear());
                intent.putExtra("isSpecialScreenKey", true);
                startActivity(intent);
                finish();
            }
            else if (action.getType() == MainScreenActionItem.TYPE_SCHOOL_TERMS) {
                AnalyticsHelper.logEvent(LongWeekendActivity.this, "Long Weekend Screen", "Started School Terms");
                // Same region rule as the long-weekend branch, but it opens SchoolTermsActivity,
                // and both of its paths finish this screen once the target starts.
                if (RegionPreferences.loadRegion(context).getId() == RegionProvider.getRegionAll().getId()) {
                    RegionDialog.showRegionPicker(context, false, true, new RegionDialog.RegionSelectionListener() {
                        @Override
                        public void onRegionSelected(Region region) {
                            Intent intent = new Intent(context, SchoolTermsActivity.class);
                            intent.putExtra("region", region.getId());
                            intent.putExtra("year", action.getYear());
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onCancelled() {

                        }
                    });
                }
                else {
                    Intent intent = new Intent(context, SchoolTermsActivity.class);
                    intent.putExtra("year", action.getYear());
                    startActivity(intent);
                    finish();
                }
            }
        }
    };

    /**
     * Builds the cards for the current year and marks the first card of the wanted type as
     * selected. For example, with cards [calendar, long weekend, special, school terms] and
     * specialScreen false, index 1 is marked and stored in selectedIndex. The loops stop at the
     * first match, so any later duplicate type stays unselected.
     */
    private SingleCalendarActionAdapter createActionAdapter() {
        ArrayList<SingleCalendarScreenActionItem> items = MainScreenActions.createSingleCalendarActions(context, year);
        if (specialScreen) {
            //Look for special long weekend
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == MainScreenActionItem.TYPE_SPECIAL_LONG_WEEKEND) {
                    items.get(i).setSelected(true);
                    selectedIndex = i;
                    break;
                }
            }
        }
        else {
            //Look for normal long weekend
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == MainScreenActionItem.TYPE_LONG_WEEKEND) {
                    items.get(i).setSelected(true);
                    selectedIndex = i;
                    break;
                }
            }
        }
        return new SingleCalendarActionAdapter(context, items, itemClickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Unregistering in onStop means events posted while the screen is stopped are not
        // delivered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Subscribe
    public void onEvent(SetToolbarTitleEvent event) {
        String title = event.getTitle();
        String subtitle = event.getSubtitle();
        // Only non-empty values replace the current text, so an event can change just the title or
        // just the subtitle.
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            toolbar.setSubtitle(subtitle);
        }
    }

    @Subscribe
    public void onEvent(ChangeToTouchMode event) {
        zoomMode = false;
        showTouchModeUi();
    }

    @Subscribe
    public void onEvent(ChangeToZoomMode event) {
        // Entering zoom mode also plays the pinch hint; returning to touch mode only restores the
        // subtitle and icon.
        zoomMode = true;
        showZoomModeUi();
        animatePinchZoomHint();
    }

    private void showZoomModeUi() {
        toolbar.setSubtitle(R.string.calendar_zoom_mode);
        // The menu field must already be set by onCreateOptionsMenu for this lookup.
        menu.findItem(R.id.menu_zoom)
                .setIcon(new IconDrawable(context, MaterialCommunityIcons.mdi_cursor_pointer)
                        .colorRes(android.R.color.white)
                        .actionBarSize());
    }

    private void showTouchModeUi() {
        toolbar.setSubtitle(R.string.calendar_touch_mode);
        menu.findItem(R.id.menu_zoom)
                .setIcon(new IconDrawable(context, MaterialCommunityIcons.mdi_magnify_plus)
                        .colorRes(android.R.color.white)
                        .actionBarSize());
    }

    /**
     * The hint fades in after 300 ms over 500 ms, waits 200 ms, fades out over 500 ms, and then is
     * removed from layout, about 1.5 s in all. Alpha is reset first, so a repeat starts from
     * invisible.
     */
    private void animatePinchZoomHint() {
        pinchZoomImage.setAlpha(0f);
        pinchZoomImage.setVisibility(View.VISIBLE);

        pinchZoomImage.animate()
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
                        // animate() returns the view's single animator, so this setListener
                        // replaces the outer listener and the fade-out's end cannot start another
                        // fade-out.
                        pinchZoomImage.animate()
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
                                        pinchZoomImage.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_zoom_n_share, menu);
        // Stored before showTouchModeUi, which looks the zoom item up through this field; every
        // new menu starts in the touch-mode look.
        this.menu = menu;

        menu.findItem(R.id.menu_share)
                .setIcon(new IconDrawable(context, MaterialCommunityIcons.mdi_share_variant)
                        .colorRes(android.R.color.white)
                        .actionBarSize());
        showTouchModeUi();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to true, and only the fallback branch can make it false.
        boolean handled = true;

        if (item.getItemId() == R.id.menu_share) {
            shareLongWeekend();
        }
        else if (item.getItemId() == R.id.menu_zoom) {
            // Asks for the opposite of the current mode; the UI changes only when the matching
            // mode event comes back.
            if (zoomMode) {
                EventBus.getDefault().post(new OnZoomMenuClick(false));
            }
            else {
                EventBus.getDefault().post(new OnZoomMenuClick(true));
            }
        }
        else if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the back button.
            onBackPressed();
        }
        else {
            handled =  super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private void shareLongWeekend() {
        AnalyticsHelper.logEvent(context, "Long Weekend Screen", "Event: Long Weekend Share");
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The share text is the share_message format string filled with the dynamic_link string,
        // shown through a chooser instead of a fixed target app.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message, getString(R.string.dynamic_link)));
        context.startActivity(Intent.createChooser(sendIntent, getString(R.string.share_dialog_title)));
    }
}

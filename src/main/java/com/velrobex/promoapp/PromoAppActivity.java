/*
 * Shows a list of promoted apps fetched from the network, with a progress dialog while the fetch
 * runs. onCreate applies any preferred locale, inflates the layout, logs the screen view, sets up
 * the toolbar, dialog and list, and then starts the load. The loader calls back on its own worker
 * thread, so each callback moves to the UI thread. On success it installs an adapter on the list;
 * on failure it shows a toast and closes the screen. Tapping a row logs an event and hands the
 * app's package name to AppNavigator.shareApp.
 */
package com.velrobex.promoapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.Toast;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.analytics.AppNavigator;

import java.util.ArrayList;

public class PromoAppActivity extends AppCompatActivity {

    Context context;
    RecyclerView recyclerView;
    PromoAppAdapter adapter;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // The locale is swapped into the base resources before setContentView, so strings inflated
        // by the layout and toolbar come out in the chosen language. With no preferred language,
        // the device locale stays.
        if (!TextUtils.isEmpty(LocaleHelper.getPreferredLanguage(context))) {
            Resources resources = getBaseContext().getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = LocaleHelper.getLocale(context);
            resources.updateConfiguration(configuration, displayMetrics);
        }

        setContentView(R.layout.activity_promo_app);

        AnalyticsHelper.logScreenView(context, "Promo App Screen");

        initViews();

        loadPromoApps();
    }

    private void initViews() {
        //TOOLBAR SETUP
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.more_apps);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.loading);
        progressDialog.setMessage(getString(R.string.please_wait));

        recyclerView = findViewById(R.id.recycler_view);
    }

    private void showProgress() {
        // The show is skipped if the dialog is already showing or the activity is finishing. So a
        // second call does nothing, and no dialog is attached to a closing window.
        if (progressDialog != null && !progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A list still loading leaves the dialog showing; it goes with the activity.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void loadPromoApps(){
        showProgress();
        PromoAppLoader.loadPromoApps(context, loadCallback);
    }

    /**
     * Field initializers run when the activity is constructed, so this callback and clickListener
     * both exist before onCreate calls loadPromoApps.
     */
    private PromoAppLoader.PromoAppLoadCallback loadCallback = new PromoAppLoader.PromoAppLoadCallback(){

        @Override
        public void onLoadSucceeded(final ArrayList<PromoApp> promoApps) {
            // This is called on the loader's worker thread, and views may only be touched on the
            // UI thread, hence runOnUiThread.
            runOnUiThread(new Runnable(){
                public void run(){
                    // The adapter keeps the list it is given and reports row taps to
                    // clickListener.
                    adapter = new PromoAppAdapter(promoApps, clickListener);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(adapter);
                    hideProgress();
                }
            });

        }

        @Override
        public void onLoadFailed(final String errorMessage) {
            runOnUiThread(new Runnable(){
                public void run(){
                    // The dialog is dismissed before finish() closes the screen, and the toast
                    // shows the loader's generic error text.
                    hideProgress();
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

        }
    };

    private PromoAppAdapter.OnPromoAppClickListener clickListener = new PromoAppAdapter.OnPromoAppClickListener() {
        @Override
        public void onClick(PromoApp promoApp) {
            AnalyticsHelper.logEvent(context, "Action", "Clicked Promo App - " + promoApp.getName());
            AppNavigator.shareApp(context, promoApp.getPackageName());
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back button. Every other item goes to the
            // superclass, and its result is returned.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}

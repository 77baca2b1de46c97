package com.velrobex.yunocalendar.analytics;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.velrator.util.display.DisplayUtils;
import com.thefinestartist.finestwebview.FinestWebView;
import com.velrobex.ukcalendar.hijri.R;

public class AppNavigator {
    public static void openPlayStore(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The store opens as a separate document task and, because of NO_HISTORY, is not kept in
        // the back stack once the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // The fallback intent carries no flags and is not inside a try block, so its
            // ActivityNotFoundException reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public static void shareApp (Context context, String appPackageName) {
        // The referrer value is percent-encoded (%3D for '=', %26 for '&') so it stays one query
        // parameter. For an own package a.b it decodes to
        // utm_source=a.b&utm_medium=share&utm_campaign=null.
        String url = "market://details?id=" + appPackageName + "&referrer=utm_source%3D" + context.getPackageName() + "%26utm_medium%3Dshare%26utm_campaign%3Dnull";
        Uri uri = Uri.parse(url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&referrer=utm_source%3D"
                            + context.getPackageName() + "%26utm_medium%3Dshare%26utm_campaign%3Dnull")));
        }
    }

    /**
     * The title starts as the terms_of_use string and is replaced by the page's HTML title once
     * loaded; 16dp is converted to pixels for the title size.
     */
    public static void openTermsOfUse(Context context) {
        new FinestWebView.Builder(context)
                .updateTitleFromHtml(true)
                .toolbarColorRes(R.color.colorPrimary)
                .statusBarColorRes(R.color.colorPrimaryDark)
                .iconDefaultColorRes(android.R.color.white)
                .titleColor(Color.WHITE)
                .showIconMenu(false)
                .showSwipeRefreshLayout(false)
                .showUrl(false)
                .titleSize(DisplayUtils.dpToPx(context, 16.0F))
                .showDivider(false)
                .titleDefaultRes(R.string.terms_of_use)
                .show(context.getString(R.string.terms_of_use_url_prefix) + context.getString(com.velrator.sparkpostutil.library.R.string.app_name));

    }

    /**
     * Same web-view setup as openTermsOfUse, differing only in the default title and the URL
     * prefix.
     */
    public static void openPrivacyPolicy(Context context) {
        new FinestWebView.Builder(context)
                .updateTitleFromHtml(true)
                .toolbarColorRes(R.color.colorPrimary)
                .statusBarColorRes(R.color.colorPrimaryDark)
                .iconDefaultColorRes(android.R.color.white)
                .titleColor(Color.WHITE)
                .showIconMenu(false)
                .showSwipeRefreshLayout(false)
                .showUrl(false)
                .titleSize(DisplayUtils.dpToPx(context, 16.0F))
                .showDivider(false)
                .titleDefaultRes(R.string.privacy_policy)
                .show(context.getString(R.string.privacy_policy_url_prefix) +context.getString(com.velrator.sparkpostutil.library.R.string.app_name));
    }
}

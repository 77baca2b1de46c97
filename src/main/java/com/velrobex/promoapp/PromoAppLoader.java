/*
 * Fetches the promo app list over HTTP on a new background thread and reports the result through a
 * callback. Each call starts its own thread and OkHttpClient, reads the URL from a string
 * resource, and parses the whole response body with PromoApp.deserialiseList.
 */
package com.velrobex.promoapp;

import android.content.Context;

import com.velrobex.ukcalendar.hijri.R;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PromoAppLoader {
    public static void loadPromoApps(final Context context, final PromoAppLoadCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String url = context.getString(R.string.more_apps_url);
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                // Any exception, whether from the network call, a missing body or parsing, ends in
                // onLoadFailed with a localized generic message. Both callbacks run on this worker
                // thread, not the UI thread.
                try {
                    Response response = client.newCall(request).execute();
                    ArrayList<PromoApp> promoApps = PromoApp.deserialiseList(response.body().string());
                    callback.onLoadSucceeded(promoApps);


                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onLoadFailed(context.getString(R.string.error_occurred));
                }
            }
        });
        thread.start();
    }

    public interface PromoAppLoadCallback {
        void onLoadFailed(String errorMessage);

        void onLoadSucceeded(ArrayList<PromoApp> promoApps);
    }
}

/*
 * Loads one day's TongSheng entry for a given date, working off the UI thread. It first tries a
 * cached copy of the whole year's JSON, stored encrypted in preferences under tongshengdata_ plus
 * the year. Only if that yields nothing does it get an OAuth access token from credentials in a
 * raw resource, then download, cache and parse the year's JSON. Every result, success or error,
 * reaches the callback on the worker thread, so callers must switch threads before touching views.
 */
package com.velrobex.yunocalendar.tongsheng.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.gson.Gson;
import com.velrator.utils.crypto.CryptoUtils;
import com.velrator.utils.preference.PreferenceUtils;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.tongsheng.model.TongShengDay;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TongShengRepository {

    public static void fetchData(final Context context, final Calendar calendar, final TongShengCallback callback) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // A cached year that lacks this date also returns null here, which sends the call
                // to the network and downloads the same year again.
                TongShengDay data = loadCachedData(context, calendar);
                boolean hasData = data != null;
                if (hasData) {
                    callback.onDataLoaded(data);
                } else {
                    String accessToken = null;
                    try {
                        // The credentials are read from a raw resource and scoped to the database
                        // and e-mail scopes before a token can be requested.
                        GoogleCredential creds = GoogleCredential.fromStream(context.getResources().openRawResource(R.raw.audio)).createScoped(Arrays.asList(
                                "https://www.googleapis.com/auth/firebase.database",
                                "https://www.googleapis.com/auth/userinfo.email"
                        ));
                        // refreshToken makes a blocking network call, which is one reason all of
                        // this runs on the worker thread.
                        creds.refreshToken();
                        accessToken = creds.getAccessToken();
                    } catch (Exception iox) {
                        iox.printStackTrace();
                        callback.onError(iox.getMessage());
                        return;
                    }

                    String year = String.valueOf(calendar.get(Calendar.YEAR));
                    // The year's file is addressed as the configured base string plus the year and
                    // .json, with the token passed as a query parameter.
                    String url = context.getString(R.string.tongsheng_data_url) + year + ".json?access_token=" + accessToken;

                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    try {
                        Response response = client.newCall(request).execute();
                        String json = response.body().string();
                        // A body that is empty, or is the literal text null in any case, counts as
                        // no data. Any other body goes on to be cached and parsed as JSON.
                        boolean success = !json.equalsIgnoreCase("null") && !TextUtils.isEmpty(json);
                        if (success) {
                            // The year is cached before this day is parsed. Later dates in the
                            // same year then load from preferences even when this date has no
                            // entry.
                            saveData(context, year, json);
                            data = parseData(calendar, json);
                            boolean isLoaded = data != null;
                            if (isLoaded) {
                                callback.onDataLoaded(data);
                            } else {
                                callback.onError("TongSheng Data not available.");
                            }
                        } else {
                            callback.onError("TongSheng Data not available.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Network, I/O and other exceptions are reported with the localised
                        // generic error text rather than the exception message.
                        callback.onError(context.getString(R.string.ncutils_error));
                    }
                }
            }
        });
        worker.start();
    }

    private static void saveData(Context context, String year, String data) {
        String encrypted = "";
        try {
            encrypted = CryptoUtils.encrypt(PreferenceKeys.getPrefKey(context), data);
        } catch (GeneralSecurityException gse) {
            gse.printStackTrace();
        }
        // If encryption failed, an empty string is stored here, which loadCachedData treats as no
        // cache, so the next call downloads again.
        PreferenceUtils.putString(context, "tongshengdata_" + year, encrypted);
    }

    private static TongShengDay loadCachedData(Context context, Calendar calendar) {
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // The key is per year, so one download serves every day of that year.
        String encryptedData = PreferenceUtils.getString(context, "tongshengdata_" + year);
        if (TextUtils.isEmpty(encryptedData)) {
            return null;
        } else {

            // A failed decryption leaves this empty, and the method returns null so the caller
            // falls back to the network.
            String data = "";
            try {
                data = CryptoUtils.decrypt(PreferenceKeys.getPrefKey(context), encryptedData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(data)) {
                return null;
            } else {
                return parseData(calendar, data);
            }
        }
    }

    private static TongShengDay parseData(Calendar calendar, String json) {

        // Entries are keyed by the date in the default locale and time zone, with no zero padding.
        // For example, the fifth day of the third month gives the year, 年, 3, 月, 5, 日.
        String key = new SimpleDateFormat("yyyy年M月d日").format(calendar.getTime());
        try {
            JSONObject object = new JSONObject(json);
            boolean hasKey = object.has(key);
            if (hasKey) {
                // Each day's value is itself a JSON string that Gson decodes into TongShengDay. A
                // missing key, an empty value or malformed outer JSON all give null.
                String dataValue = object.getString(key);
                if (TextUtils.isEmpty(dataValue)) {
                    return null;
                } else {
                    Gson gson = new Gson();
                    return gson.fromJson(dataValue, TongShengDay.class);
                }
            } else {
                return null;
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
            return null;
        }
    }
}

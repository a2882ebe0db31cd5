/*
 * Runs once at process start, before any activity. It stores two string resources in static
 * fields, opens the shared preferences, records the display density and loads the bundled
 * catalogue.json into Analytics.
 */
package com.synotro.tools;

import android.app.Application;
import android.content.Context;

import com.synotro.wall.vovice.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import storage.AppPrefs;
import util.Analytics;

/**
 * The application: opens the preferences, sets the dp density and reads the bundled catalogue
 * before any screen starts.
 */
public class Base extends Application {
    public static String appKey;
    public static String server;

    @Override
    public void onCreate() {
        super.onCreate();
        appKey = getString(R.string.ad_app_key);
        // server has to be read before the catalogue load, because that load receives it.
        server = getString(R.string.content_server);
        AppPrefs.prefs = getSharedPreferences("wallpapers", Context.MODE_PRIVATE);
        Analytics.density = getResources().getDisplayMetrics().density;
        // A catalogue that is missing or does not parse ends startup with an
        // IllegalStateException.
        try (InputStream in = getAssets().open("catalogue.json")) {
            Analytics.load(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)), server);
        } catch (Exception e) {
            throw new IllegalStateException("the bundled catalogue does not load", e);
        }
    }
}

package com.synotro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import util.Shared;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.ads.AdManager;
import data.Weekly;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import model.CurrentPaper;
import model.DayPapers;
import server.ContentServer;
import util.Analytics;

/**
 * What the app's tests share: the content server of stubs/ at the app's setting, fresh static
 * state before each test, waiting on the main looper, and finding views.
 */
public abstract class TestSupport {
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(8089, Paths.get("src/main/assets/catalogue.json"), Paths.get("stubs/content"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** The static state a new process starts with, and a Glide for this test's application. */
    @Before
    public void resetState() {
        Glide.tearDown();
        Weekly.activeDays = new Boolean[]{false, false, false, false, false, false, false};
        Weekly.weeklyPapers = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Weekly.weeklyPapers.add(new DayPapers());
        }
        Shared.favourites = new ArrayList<>();
        AdManager.INSTANCE.interstitial = null;
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> ArrayList<T> findAll(View root, Predicate<View> match) {
        ArrayList<T> found = new ArrayList<>();
        if (match.test(root)) {
            found.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), match));
            }
        }
        return found;
    }

    /** The view whose click listener is of the given class and passes the check. */
    public static <L> View clickable(View root, Class<L> type, Predicate<L> check) {
        return TestSupport.<View>findAll(root, v -> type.isInstance(shadowOf(v).getOnClickListener())
                && check.test(type.cast(shadowOf(v).getOnClickListener()))).get(0);
    }

    public static CurrentPaper picture(String category, int index) {
        return Analytics.loadItems(category).get(index);
    }
}

/*
 * Runs the app's start-up path under Robolectric against a local HTTP content server on port 8089,
 * which serves the bundled catalogue and stub content. It prints what it sees rather than
 * asserting. StartActivity is set up, and one second of main-looper time passes so it opens the
 * next activity. MainActivity is then built from that intent. The run prints the shown, non-empty
 * texts of each screen plus counts of banner pages, week cells and navigation icons.
 */
package com.synotro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.wallpaper2.MainNavListener;
import server.ContentServer;

/**
 * Starts the app as the launcher does, under Robolectric: StartActivity, which goes on by itself
 * to MainActivity; prints what each screen shows. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    public static void main(String[] args) {
        // Exits with 0 only when the test passed, so a calling script can check the result.
        System.exit(JUnitCore.runClasses(Launch.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        HttpServer server = ContentServer.start(8089, Paths.get("src/main/assets/catalogue.json"), Paths.get("stubs/content"));
        try {
            ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
            print(start.get());
            // StartActivity opens the next screen after a second of looper time; idleFor runs that
            // delayed start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(start.get()).getNextStartedActivity();
            System.out.println("StartActivity finished: " + start.get().isFinishing() + ", opened " + next.getComponent().getClassName());
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
            // A real half-second pause, unlike the looper clock, gives the catalogue request to
            // the local server time to answer before the looper is idled.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            print(main.get());
            View screen = main.get().getWindow().getDecorView();
            System.out.println("MainActivity holds: " + main.get().bannerPager.getChildCount() + " banner pages, "
                    + main.get().weekAdapter.getCount() + " week cells, "
                    + TestSupport.findAll(screen, v -> shadowOf(v).getOnClickListener() instanceof MainNavListener).size()
                    + " icons (the bottom bar's four and privacy)");
        } finally {
            // Stops the server at once, even when the run fails, so the port is free for the next
            // run.
            server.stop(0);
        }
    }

    /**
     * Prints only shown TextViews that have text, each in brackets, after the activity's simple
     * name.
     */
    static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        for (TextView text : TestSupport.<TextView>findAll(activity.getWindow().getDecorView(),
                v -> v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0)) {
            texts.append(" [").append(text.getText()).append(']');
        }
        System.out.println(activity.getClass().getSimpleName() + " shows:" + texts);
    }
}

/*
 * Drives SetWallpaperActivity under Robolectric by opening it with a serialized CurrentPaper in
 * the "wallpaper" extra and clicking views found by their click listener's class and fields. Each
 * test starts from the week, favourites and ad state that TestSupport resets, then checks what the
 * screen changed in Weekly, Shared.favourites and AppPrefs. Setting a wallpaper first needs an
 * interstitial from ads(). Where an activity resolves the live-wallpaper action, it also goes
 * through a picker started for result with request code 10001, whose answer the test feeds back
 * with receiveResult.
 */
package com.synotro;

import static com.synotro.TestSupport.clickable;
import static com.synotro.TestSupport.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.io.File;

import util.Shared;
import com.synotro.service.VideoService;
import com.synotro.service.WallpaperService;
import com.synotro.wall.vovice.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdManager;
import app.wallpaper2.ClickDispatcher;
import app.wallpaper2.WallpaperActionListener;
import data.Weekly;
import media.VideoPlayer;
import model.CurrentPaper;
import model.DayPapers;
import player.IndexClickListener;
import storage.AppPrefs;
import util.Analytics;

@RunWith(RobolectricTestRunner.class)
public class SetWallpaperTest extends TestSupport {
    /**
     * adsAndPicker registers an activity for this action and pickerOpened expects it, so the
     * screen takes the picker path only after adsAndPicker.
     */
    static final String PICKER = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER";

    static ActivityController<SetWallpaperActivity> open(CurrentPaper paper) {
        Intent intent = new Intent().putExtra("wallpaper", paper.serialize());
        // setup() runs create, start, resume and visible, so views and listeners exist on return;
        // the video test calls create() alone so it can click before start.
        return Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup();
    }

    static View action(Activity activity, int action) {
        // Action 0 is the button that finishes with RESULT_OK and action 1 the one that sets the
        // wallpaper, as the tests show; with no match, clickable's get(0) throws
        // IndexOutOfBoundsException.
        return clickable(activity.getWindow().getDecorView(), WallpaperActionListener.class, l -> l.action == action);
    }

    static View dayToggle(Activity activity, int day) {
        // position is the same 0 to 6 index as Weekly.activeDays, so dayToggle(screen, 3) is the
        // toggle for activeDays[3].
        return clickable(activity.getWindow().getDecorView(), ClickDispatcher.class, l -> l.position == day);
    }

    static int image(SetWallpaperActivity screen) {
        // The resource the favourite image was created from: favor1 means not a favourite, favor2
        // means a favourite.
        return shadowOf(screen.favorButton.getDrawable()).getCreatedFromResId();
    }

    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** MainActivity's start sets up the ad stand-in. */
    static void ads() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The interstitial is set by a task posted to the main looper rather than during setup, so
        // the test must wait; without it, action 1 takes the failing ad path.
        TestSupport.waitFor(() -> AdManager.INSTANCE.interstitial != null);
    }

    /** The ads, and a picker that takes the live-wallpaper intent. */
    static void adsAndPicker() throws Exception {
        ads();
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android.picker";
        picker.activityInfo.name = "Picker";
        // The throwaway Activity only supplies a PackageManager to shadow; with this entry the
        // bare PICKER intent resolves, and without it the screen sets the bitmap itself.
        shadowOf(Robolectric.setupActivity(Activity.class).getPackageManager()).addResolveInfoForIntent(new Intent(PICKER), picker);
    }

    static ShadowActivity.IntentForResult pickerOpened(Activity activity, Class<?> service) {
        // If nothing was started for result this is null, and the next line fails with a
        // NullPointerException instead of an assertion message.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PICKER, started.intent.getAction());
        assertEquals(10001, started.requestCode);
        assertEquals(new ComponentName(activity.getApplicationContext(), service), started.intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        // The started intent is returned so the caller can answer it through receiveResult.
        return started;
    }

    @Test
    public void pictureScreenTogglesDaysPreviewsSavedDaysAndReturnsOk() throws Exception {
        Weekly.activeDays[3] = true;
        // Day 5 holds a saved picture, so its badge is visible, while day 0's empty DayPapers
        // leaves its badge invisible.
        Weekly.weeklyPapers.set(5, new DayPapers(picture("Fireworks", 1)));
        SetWallpaperActivity screen = open(picture("Sunset", 0)).get();
        View root = screen.getWindow().getDecorView();

        assertEquals(R.drawable.on, background(dayToggle(screen, 3)));
        assertEquals(R.drawable.off, background(dayToggle(screen, 4)));
        // A click on an off day sets its flag and also redraws the toggle with the on background.
        dayToggle(screen, 4).performClick();
        assertTrue(Weekly.activeDays[4]);
        assertEquals(R.drawable.on, background(dayToggle(screen, 4)));

        View badge = clickable(root, IndexClickListener.class, l -> l.day == 5);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.INVISIBLE, clickable(root, IndexClickListener.class, l -> l.day == 0).getVisibility());
        badge.performClick();
        assertEquals(View.VISIBLE, screen.previewOverlay.getVisibility());
        // The overlay appears at once, but its image loads asynchronously, so waitFor is needed
        // before the drawable exists.
        TestSupport.waitFor(() -> screen.previewImage.getDrawable() != null);
        screen.previewOverlay.performClick();
        assertEquals(View.INVISIBLE, screen.previewOverlay.getVisibility());

        action(screen, 0).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The default of 0 makes a missing "set" extra fail, as well as a wrong value.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("set", 0));
    }

    @Test
    public void theLastActiveDayStaysOn() {
        Weekly.activeDays[2] = true;
        SetWallpaperActivity screen = open(picture("ACG", 0)).get();
        // With only day 2 active, its click is refused, so one day always stays on.
        dayToggle(screen, 2).performClick();
        assertTrue(Weekly.activeDays[2]);
        assertEquals(R.drawable.on, background(dayToggle(screen, 2)));
        dayToggle(screen, 6).performClick();
        // Once day 6 is on, day 2 is no longer the last active day and can be turned off.
        dayToggle(screen, 2).performClick();
        assertFalse(Weekly.activeDays[2]);
        assertEquals(R.drawable.off, background(dayToggle(screen, 2)));
    }

    @Test
    public void favouriteToggleAddsThenRemovesAndStoresTheList() throws Exception {
        CurrentPaper paper = picture("ACG", 1);
        SetWallpaperActivity screen = open(paper).get();
        assertEquals(R.drawable.favor1, image(screen));
        screen.favorButton.performClick();
        assertEquals(paper.id, Shared.favourites.get(0).id);
        assertEquals(R.drawable.favor2, image(screen));
        // The favourites list is stored as JSON with a "wallpaper" array of objects carrying "id";
        // if nothing were stored, JSONObject would throw on the empty default.
        assertEquals(paper.id, new JSONObject(AppPrefs.prefs.getString("myfavor", "")).getJSONArray("wallpaper").getJSONObject(0).getString("id"));
        screen.favorButton.performClick();
        assertTrue(Shared.favourites.isEmpty());
        assertEquals(R.drawable.favor1, image(screen));
        assertEquals(0, new JSONObject(AppPrefs.prefs.getString("myfavor", "")).getJSONArray("wallpaper").length());
    }

    @Test
    public void aFavouriteIsKnownAndRemovedByItsId() throws Exception {
        CurrentPaper paper = picture("Sunset", 2);
        CurrentPaper other = picture("Sunset", 0);
        Shared.favourites.add(other);
        // A copy rebuilt from the serialized form is a different object, so the screen must find
        // it by id. The assertSame below shows the unrelated entry is the one kept.
        Shared.favourites.add(new CurrentPaper(paper.serialize()));
        SetWallpaperActivity screen = open(paper).get();
        assertEquals(R.drawable.favor2, image(screen));
        screen.favorButton.performClick();
        assertEquals(1, Shared.favourites.size());
        assertSame(other, Shared.favourites.get(0));
    }

    @Test
    public void settingAPictureStoresTheWeekOnActiveDaysAndTheResultKeepsIt() throws Exception {
        adsAndPicker();
        CurrentPaper kept = picture("Cartoons", 0);
        Weekly.weeklyPapers.set(2, new DayPapers(kept));
        Weekly.activeDays[1] = true;
        Weekly.activeDays[4] = true;
        CurrentPaper paper = picture("Minimalists", 1);
        // Days 1 and 4 are active and day 2 holds a saved picture, so the proposed week mixes new,
        // kept and empty days.
        SetWallpaperActivity screen = open(paper).get();
        action(screen, 1).performClick();

        // Before the picker answers, the chosen paper goes to preweeklypapers and the proposed
        // week to tempweeklypapers.
        assertEquals(paper.serialize(), AppPrefs.prefs.getString("preweeklypapers", ""));
        JSONArray week = new JSONObject(AppPrefs.prefs.getString("tempweeklypapers", "")).getJSONArray("wallpaper");
        // Traced: active days 1 and 4 get the new paper, day 2 keeps its picture, and every other
        // day has an empty id.
        String[] ids = {"", paper.id, kept.id, "", paper.id, "", ""};
        for (int day = 0; day < 7; day++) {
            assertEquals(ids[day], week.getJSONObject(day).getString("id"));
        }
        assertEquals(paper.fullUrl, week.getJSONObject(1).getString("url"));
        // The in-memory week is untouched until the picker answers, so day 1 still holds its empty
        // DayPapers.
        assertEquals("", Weekly.weeklyPapers.get(1).id);

        ShadowActivity.IntentForResult started = pickerOpened(screen, WallpaperService.class);
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
        // A RESULT_OK answer copies the proposed week into weeklypapers and into
        // Weekly.weeklyPapers, leaving day 2's picture in place.
        assertEquals(AppPrefs.prefs.getString("tempweeklypapers", ""), AppPrefs.prefs.getString("weeklypapers", ""));
        assertEquals(paper.id, Weekly.weeklyPapers.get(4).id);
        assertEquals(kept.id, Weekly.weeklyPapers.get(2).id);
    }

    @Test
    public void onlyThePickerRequestStoresAResult() {
        Weekly.activeDays[0] = true;
        SetWallpaperActivity screen = open(picture("ACG", 0)).get();
        // Request 10000 stores nothing.
        screen.onActivityResult(10000, Activity.RESULT_OK, null);
        assertEquals("", AppPrefs.prefs.getString("weeklypapers", ""));
        screen.onActivityResult(10001, Activity.RESULT_CANCELED, null);
        // 10001 stores the week even with RESULT_CANCELED, so the request code decides, not the
        // result code.
        assertFalse(AppPrefs.prefs.getString("weeklypapers", "").isEmpty());
    }

    @Test
    public void withoutAPickerThePictureIsDownloadedAndSetDirectly() throws Exception {
        ads();
        SetWallpaperActivity screen = open(picture("Fireworks", 2)).get();
        action(screen, 1).performClick();
        // No activity resolves PICKER, so nothing is started for result and the screen fetches the
        // picture from the content server itself.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        WallpaperManager wallpapers = WallpaperManager.getInstance(screen);
        TestSupport.waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // Setting the picture directly fills both the system and lock bitmaps; waitFor covers the
        // asynchronous download.
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void aFailedAdShowsTheToastAndSetsNothing() {
        SetWallpaperActivity screen = open(picture("ACG", 0)).get();
        // Without ads() the interstitial stays null, so the click takes the fail path.
        action(screen, 1).performClick();
        assertEquals("ad load fail.", ShadowToast.getTextOfLatestToast());
        // The fail path shows the toast and writes nothing to preweeklypapers.
        assertEquals("", AppPrefs.prefs.getString("preweeklypapers", ""));
    }

    @Test
    public void videoPlaysOnceDownloadedThenSetsThroughThePickerAndFollowsTheScreen() throws Exception {
        adsAndPicker();
        CurrentPaper video = Analytics.videoList.get(1);
        ActivityController<SetWallpaperActivity> controller = Robolectric.buildActivity(SetWallpaperActivity.class, new Intent().putExtra("wallpaper", video.serialize())).create();
        SetWallpaperActivity screen = controller.get();
        assertTrue(screen.isVideo);
        action(screen, 1).performClick();
        // Right after create(), the screen still reports isVideo and the click writes nothing to
        // lastData.
        assertEquals("", AppPrefs.prefs.getString("lastData", ""));
        // Once the screen is visible, the video is downloaded; the test takes isVideo turning
        // false as the sign that playback has started.
        controller.start().resume().visible();

        TestSupport.waitFor(() -> !screen.isVideo);
        VideoPlayer player = screen.player;
        assertTrue(player.isPlaying());
        // The player's item is a local file, not the server address.
        assertTrue(new File(player.mediaItem.uri).isFile());
        assertEquals(View.VISIBLE, screen.playerView.getVisibility());

        action(screen, 1).performClick();
        // After the download, action 1 writes lastData and opens the picker for VideoService
        // instead of WallpaperService.
        assertEquals(video.serialize(), AppPrefs.prefs.getString("lastData", ""));
        ShadowActivity.IntentForResult started = pickerOpened(screen, VideoService.class);
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(video.serialize(), AppPrefs.prefs.getString("curData", ""));
        // On RESULT_OK the paper moves to curData and lastData is emptied; the null default makes
        // a removed key fail.
        assertEquals("", AppPrefs.prefs.getString("lastData", null));

        controller.pause();
        // Pausing the activity stops playback and resuming restarts it, so the player follows the
        // lifecycle.
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());
        controller.pause().stop().destroy();
        assertNull(screen.player);
        // Destroy clears the screen's field and releases the player, which only the reference kept
        // in this test can still show.
        assertTrue(player.released);
    }
}

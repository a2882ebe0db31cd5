/*
 * Binds the app's two wallpaper services under Robolectric the way the system does, then drives
 * their engines. DailyEngine shows the picture saved for today and rechecks each minute;
 * VideoEngine plays a stored video through a VideoPlayer. The tests write the stored choices
 * through Weekly and AppPrefs. They expect attached engines to follow key changes, to show a
 * separate key in preview, and to rebuild their drawing or player when the surface is destroyed
 * and created again. The static helpers attach an engine through a proxy connection, read its
 * mEngine field, and supply a SurfaceHolder that counts posted frames.
 */
package app.wallpaper;

import static com.synotro.TestSupport.picture;
import static com.synotro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.synotro.TestSupport;
import com.synotro.service.VideoService;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import data.Weekly;
import media.VideoPlayer;
import model.CurrentPaper;
import model.DayPapers;
import storage.AppPrefs;
import util.Analytics;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest extends TestSupport {
    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives an index in 0..6
     * with Sunday as 0, matching Weekly.activeDays and the day arrays.
     */
    static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

    /** Binds the service and attaches an engine as the system does; returns the engine's binder. */
    static IWallpaperEngine attach(Class<? extends WallpaperService> type, boolean preview) throws Exception {
        WallpaperService service = Robolectric.setupService(type);
        // Binds with the standard wallpaper service action and turns the returned IBinder into the
        // service's interface.
        IWallpaperService binder = IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
        IWallpaperEngine[] engine = new IWallpaperEngine[1];
        // The connection is a dynamic proxy: it keeps the engine passed to attachEngine, returns a
        // fresh Binder for asBinder, and returns null for every other call.
        IWallpaperConnection connection = (IWallpaperConnection) Proxy.newProxyInstance(LiveWallpaperTest.class.getClassLoader(),
                new Class<?>[]{IWallpaperConnection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("attachEngine")) {
                        engine[0] = (IWallpaperEngine) args[0];
                    }
                    return method.getName().equals("asBinder") ? new Binder() : null;
                });
        // The 90 and 160 match the size the Frames surface reports, and preview selects whether
        // the engine runs as a preview.
        binder.attach(connection, new Binder(), 2013, preview, 90, 160, new Rect(), 0, 1, null);
        // Attaching runs through main-looper messages, so the looper is idled before engine[0] is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return engine[0];
    }

    static <T> T engineOf(IWallpaperEngine binder) {
        // mEngine holds the engine behind the wrapper binder; the cast to T is unchecked, so the
        // caller's declared type must match the service's engine class.
        return ReflectionHelpers.getField(binder, "mEngine");
    }

    /** A surface that keeps the frames posted to it. */
    static final class Frames implements SurfaceHolder {
        final Bitmap frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        int posted;

        public Canvas lockCanvas() { return new Canvas(frame); }
        public void unlockCanvasAndPost(Canvas canvas) { posted++; }
        public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        public void addCallback(Callback callback) {}
        public void removeCallback(Callback callback) {}
        public boolean isCreating() { return false; }
        public void setType(int type) {}
        public void setFixedSize(int width, int height) {}
        public void setSizeFromLayout() {}
        public void setFormat(int format) {}
        public void setKeepScreenOn(boolean screenOn) {}
        public Surface getSurface() { return null; }
        public Rect getSurfaceFrame() { return new Rect(0, 0, 90, 160); }
    }

    static void storeWeek(String key, CurrentPaper paper) {
        // Marks today active first, then saves the paper under key through Weekly; the tests
        // expect the engine to show that paper.
        Weekly.activeDays[TODAY] = true;
        Weekly.saveWallpaper(key, paper);
    }

    @Test
    public void dailyEngineDrawsTodaysPictureFollowsItsKeyAndChecksEachMinute() throws Exception {
        storeWeek("tempweeklypapers", picture("Sunset", 1));
        // The app's service class is named in full because it shares its simple name with the
        // framework WallpaperService imported above.
        DailyEngine engine = engineOf(attach(com.synotro.service.WallpaperService.class, false));
        assertTrue(engine.created);
        assertEquals(picture("Sunset", 1).id, engine.currentUrl);
        Frames frames = new Frames();
        // Gives the engine a surface of the bound size, so later refreshes have somewhere to post
        // frames.
        engine.onSurfaceChanged(frames, 0, 90, 160);

        // Saving again under the same key changes currentUrl with no call on the engine, so the
        // engine follows the stored key; then a posted frame is awaited.
        storeWeek("tempweeklypapers", picture("ACG", 2));
        assertEquals(picture("ACG", 2).id, engine.currentUrl);
        waitFor(() -> frames.posted >= 1);

        // Clearing the remembered weekday and url makes the next minute's check see a new day.
        // Advancing the looper one minute runs the RefreshTask, which calls refreshDailyPaper and
        // restores today's paper.
        engine.weekday = -1;
        engine.currentUrl = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(picture("ACG", 2).id, engine.currentUrl);

        Frames recreated = new Frames();
        // After the old surface is destroyed and a new one created, the engine must draw into the
        // new holder.
        engine.onSurfaceDestroyed(frames);
        engine.onSurfaceCreated(recreated);
        waitFor(() -> recreated.posted >= 1);
    }

    @Test
    public void dailyEngineInPreviewShowsTheWallpaperBeingSet() throws Exception {
        // In preview, the engine shows the paper stored under preweeklypapers rather than the
        // weekly paper under tempweeklypapers.
        AppPrefs.putString("preweeklypapers", picture("Fireworks", 0).serialize());
        storeWeek("tempweeklypapers", picture("Sunset", 1));
        DailyEngine engine = engineOf(attach(com.synotro.service.WallpaperService.class, true));
        assertEquals(picture("Fireworks", 0).id, engine.currentUrl);
    }

    @Test
    public void emptyDaysTakeTheNearestEarlierDayOrElseTheLastOne() {
        // Of the four stored days, 1 holds a and 3 holds b, and days 4 to 6 are missing. Day 2
        // takes the nearest earlier day, a. Day 0 has no earlier day and takes the last one, b.
        // Days 4 to 6 take b.
        AppPrefs.putString("tempweeklypapers", "{\"wallpaper\":[{\"id\":\"\",\"url\":\"\"},{\"id\":\"a\",\"url\":\"u1\"},"
                + "{\"id\":\"\",\"url\":\"\"},{\"id\":\"b\",\"url\":\"u2\"}]}");
        DayPapers[] days = DailyEngine.getSavedDayPapers();
        String[] ids = {"b", "a", "a", "b", "b", "b", "b"};
        for (int day = 0; day < 7; day++) {
            assertEquals(ids[day], days[day].id);
        }
        // With only day 0 stored, and empty like day 0 above, there is nothing to fall back on, so
        // day 0 stays null.
        AppPrefs.putString("tempweeklypapers", "{\"wallpaper\":[{\"id\":\"\",\"url\":\"\"}]}");
        assertNull(DailyEngine.getSavedDayPapers()[0]);
    }

    @Test
    public void anUnchangedDayIsReloadedOnlyWhenForced() throws Exception {
        storeWeek("tempweeklypapers", picture("Sunset", 1));
        DailyEngine engine = engineOf(attach(com.synotro.service.WallpaperService.class, false));
        // While the day is unchanged, refreshDailyPaper(false) leaves a different currentUrl
        // alone; only true reloads today's paper.
        engine.currentUrl = "other";
        engine.refreshDailyPaper(false);
        assertEquals("other", engine.currentUrl);
        engine.refreshDailyPaper(true);
        assertEquals(picture("Sunset", 1).id, engine.currentUrl);
    }

    @Test
    public void videoEnginePlaysTheStoredVideoPausesWhenHiddenAndFollowsItsKey() throws Exception {
        // The videos come from the catalogue in Analytics.videoList, which this test expects to
        // hold at least two.
        CurrentPaper first = Analytics.videoList.get(0);
        AppPrefs.putString("curData", first.serialize());
        IWallpaperEngine binder = attach(VideoService.class, false);
        VideoEngine engine = engineOf(binder);
        // The player appears only after the engine has set it up, so the test polls for it.
        waitFor(() -> engine.player != null);
        VideoPlayer player = engine.player;
        assertTrue(player.isPlaying());
        assertSame(engine.getSurfaceHolder(), player.surfaceHolder);
        assertEquals(2, player.repeatMode);

        // Robolectric's display reports no screen state, so the system's visibility reports never
        // reach the engine: the calls it would make are made here.
        engine.onVisibilityChanged(false);
        assertFalse(player.isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());

        // Storing another video under curData switches the engine's id, releases the old player
        // and starts a new one.
        CurrentPaper second = Analytics.videoList.get(1);
        AppPrefs.putString("curData", second.serialize());
        assertEquals(second.id, engine.currentId);
        assertTrue(player.released);
        waitFor(() -> engine.player != null && engine.player.isPlaying());

        // Destroying the surface drops the player, and a new surface brings one back.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertNull(engine.player);
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        waitFor(() -> engine.player != null && engine.player.isPlaying());

        // Once the engine is destroyed the player is gone and later curData changes no longer
        // reach the engine, so currentId stays null.
        binder.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(engine.player);
        AppPrefs.putString("curData", first.serialize());
        assertNull(engine.currentId);
    }

    @Test
    public void videoEngineInPreviewPlaysTheVideoBeingSetAndSkipsTheSameId() throws Exception {
        CurrentPaper video = Analytics.videoList.get(1);
        AppPrefs.putString("lastData", video.serialize());
        VideoEngine engine = engineOf(attach(VideoService.class, true));
        assertEquals(video.id, engine.currentId);
        waitFor(() -> engine.player != null);
        VideoPlayer player = engine.player;
        // Stores the same video with only its colour changed; the id is unchanged, so the engine
        // keeps its player and does not release it.
        AppPrefs.putString("lastData", new CurrentPaper(video.serialize().replace(video.color, "#000000")).serialize());
        assertSame(player, engine.player);
        assertFalse(player.released);
    }
}

/*
 * Wallpaper engine that shows one picture per weekday. Each refresh reads a seven-entry list from
 * preferences, or a single preview entry when previewing, picks today's entry and starts a
 * download only when its id differs from the one last started, which currentUrl holds. The
 * prefListener forces a refresh when either stored list changes, and a RefreshTask is posted a
 * minute after creation. The weekday and currentUrl fields are the state that refreshDailyPaper
 * reads and writes, and onSurfaceDestroyed clears currentUrl.
 */
package app.wallpaper;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.ImageView;


import model.CurrentPaper;
import model.DayPapers;
import storage.AppPrefs;
import util.Helpers;
import tasks.RefreshTask;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DailyEngine extends WallpaperService.Engine {
    public final com.synotro.service.WallpaperService wallpaperService;
    public SurfaceHolder holder;
    public int surfaceWidth;
    public int surfaceHeight;
    public ImageView imageView;
    public String currentUrl;
    public final PrefChangeListener prefListener;
    public int weekday;
    public boolean created;

    public DailyEngine(com.synotro.service.WallpaperService wallpaperService) {
        wallpaperService.super();
        this.wallpaperService = wallpaperService;
        this.currentUrl = null;
        this.weekday = 0;
        this.created = false;
        this.prefListener = new PrefChangeListener(this, 1);
    }

    /**
     * Always returns seven slots. An entry with no url takes the closest earlier entry that has
     * one, and a second pass fills any gaps left, such as leading entries or days past the array
     * end, with the last entry that has a url. For urls ["", a, "", b], day 0 gets b, day 1 a, day
     * 2 a, day 3 b, and days 4 to 6 get b unless their default already has a url. If no entry has
     * a url, those slots become null. A parse error returns the slots filled so far.
     */
    public static DayPapers[] getSavedDayPapers() {
        DayPapers[] savedDayPapers = new DayPapers[7];
        for(int i = 0; i < 7; i++) {
            savedDayPapers[i] = new DayPapers();
        }
        try {
            String json = AppPrefs.prefs.getString("tempweeklypapers", "");
            if (json == null || json.isEmpty()) return savedDayPapers;

            JSONArray wallpaper = new JSONObject(json).getJSONArray("wallpaper");
            int count = wallpaper.length();
            DayPapers fallback = null;

            for (int i = 0; i < 7; i++) {
                if (count > i) {
                    DayPapers dayPapers = new DayPapers(wallpaper.getJSONObject(i));
                    savedDayPapers[i] = dayPapers;
                    if (dayPapers.url == null || dayPapers.url.isEmpty()) {
                        if (fallback != null) {
                            savedDayPapers[i] = fallback;
                        }
                    } else {
                        fallback = dayPapers;
                    }
                }
            }

            for (int i = 0; i < 7; i++) {
                if (savedDayPapers[i].url == null || savedDayPapers[i].url.isEmpty()) {
                    savedDayPapers[i] = fallback;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return savedDayPapers;
    }

    public final void refreshDailyPaper(boolean force) {
        // Calendar.DAY_OF_WEEK, Sunday = 1
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // The weekday runs from 0 for Sunday to 6. Without force, a refresh on the same day does
        // nothing.
        if (today - 1 == this.weekday && !force) {
            return;
        }

        this.weekday = today - 1;
        DayPapers dayPapers = null;

        if (isPreview()) {
            // Preview shows the single stored preview entry whatever the day.
            CurrentPaper paper = AppPrefs.getPaper("preweeklypapers");
            dayPapers = new DayPapers(paper);
        } else {
            DayPapers[] dayPapersArray = getSavedDayPapers();
            if (dayPapersArray.length < 1) {
                return;
            }
            // For example, a Wednesday is DAY_OF_WEEK 4 and reads slot 3.
            dayPapers = dayPapersArray[this.weekday];
        }

        // A null slot is skipped. A matching id keeps the picture already started, so repeated
        // refreshes on one day don't download again.
        if (dayPapers != null && !dayPapers.id.equals(this.currentUrl)) {
            // The id is stored before the download starts, so a second refresh in the meantime
            // sees it and skips.
            this.currentUrl = dayPapers.id;
            Helpers.download(
                    this.wallpaperService.getApplicationContext(),
                    dayPapers.url,
                    new EngineDownloadCallback(this, 24)
            );
        }
    }

    @Override
    public final void onCreate(SurfaceHolder holder) {
        super.onCreate(holder);
        this.created = true;
        this.holder = holder;
        // From here, edits to either weekly list call refreshDailyPaper(true) through the
        // listener, until onDestroy unregisters it.
        AppPrefs.prefs.registerOnSharedPreferenceChangeListener(this.prefListener);
        // Forced, because weekday starts at 0 and a plain refresh on a Sunday would return at
        // once.
        this.refreshDailyPaper(true);
        Handler handler = new Handler();
        // The first RefreshTask runs sixty seconds after creation and is given this engine and the
        // handler, which is bound to the creating thread's looper.
        handler.postDelayed(new RefreshTask(21, this, handler), 60000L);
    }

    @Override
    public final void onDestroy() {
        this.holder = null;
        this.created = false;
        // This must pair with the registration in onCreate, or the listener would keep calling
        // into a destroyed engine.
        AppPrefs.prefs.unregisterOnSharedPreferenceChangeListener(this.prefListener);
        super.onDestroy();
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        this.holder = holder;
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        this.holder = holder;
        // Forced, so with currentUrl cleared when the last surface went away, the new surface gets
        // today's picture again.
        this.refreshDailyPaper(true);
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        // The next surface starts blank, so the same id is drawn again.
        this.currentUrl = null;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }
}

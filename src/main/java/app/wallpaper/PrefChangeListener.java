/*
 * Passes preference changes on to the engine it was built for, and triggers a forced refresh or
 * reload only for the two keys that engine reads.
 */
package app.wallpaper;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;

public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    // 0: engine is a VideoEngine, otherwise a DailyEngine
    public final int kind;
    public final WallpaperService.Engine engine;

    public PrefChangeListener(WallpaperService.Engine engine, int kind) {
        this.kind = kind;
        this.engine = engine;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        switch (this.kind) {
            case 0 -> {
                // The cast relies on kind matching the engine given to the constructor. A
                // DailyEngine built with kind 0 would throw ClassCastException on the first
                // change.
                VideoEngine engine = (VideoEngine) this.engine;
                if (key.equals("lastData") || key.equals("curData")) {
                    engine.reloadFromPrefs();
                }
            }
            // Any kind other than 0 falls here and treats the engine as a DailyEngine.
            default -> {
                DailyEngine engine = (DailyEngine) this.engine;
                if (key.equals("preweeklypapers") || key.equals("tempweeklypapers")) {
                    engine.refreshDailyPaper(true);
                }
            }
        }
    }
}

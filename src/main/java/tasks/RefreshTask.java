package tasks;

import android.os.Handler;

import app.wallpaper.DailyEngine;

/**
 * Each minute asks the engine whether the day changed, as long as the engine lives.
 */
public final class RefreshTask implements Runnable {
    public final int mode;
    public final DailyEngine engine;
    public final Handler handler;

    public RefreshTask(int mode, DailyEngine engine, Handler handler) {
        this.mode = mode;
        this.engine = engine;
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (!engine.created) {
            return;
        }
        engine.refreshDailyPaper(false);
        handler.postDelayed(this, 60000L);
    }
}

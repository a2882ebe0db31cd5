package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's manager; no ad is fetched or shown. init runs its task on the
 * handler, and the task of mode 1 gives the manager an interstitial. Showing an interstitial runs
 * the done task; with none it runs the fail task.
 */
public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public String appKey;
    public Object interstitial;

    public void init(String appKey, Object listener, AdTask onInit, Handler handler) {
        this.appKey = appKey;
        handler.post(onInit);
    }

    public static void showInterstitial(Object interstitial, Activity activity, String placement, Runnable done, Runnable fail) {
        if (interstitial != null) {
            done.run();
        } else {
            fail.run();
        }
    }
}

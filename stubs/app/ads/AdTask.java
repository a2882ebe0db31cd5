package app.ads;

/**
 * Stand-in for the ad service's init callback: mode 1 makes the manager's interstitial.
 */
public final class AdTask implements Runnable {
    public final AdManager manager;
    public final int mode;

    public AdTask(AdManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            manager.interstitial = "interstitial:" + manager.appKey;
        }
    }
}

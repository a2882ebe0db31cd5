/*
 * Routes a result to MainActivity according to mode. Mode 0, and any mode other than 1 or 2,
 * serialises a CurrentPaper into the "wallpaper" extra and starts SetWallpaperActivity through the
 * activity's launcher. Mode 1 switches to tab 1, and mode 2 shows the list loaded for a category
 * string.
 */
package app.wallpaper2;

import android.content.Intent;

import com.synotro.MainActivity;
import com.synotro.SetWallpaperActivity;

import util.ItemCallback;

import util.Analytics;

import model.CurrentPaper;

public final class MainActivityCallback implements ItemCallback {
    public final int mode;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onResult(Object obj) {
        // obj must match the cast for the mode, or onResult throws ClassCastException. In mode 1
        // the number is cast but not used.
        switch (mode) {
            case 0: {
                CurrentPaper currentPaper = (CurrentPaper) obj;
                Intent intent = new Intent(activity, SetWallpaperActivity.class);
                intent.putExtra("wallpaper", currentPaper.serialize());
                activity.launcher.launch(intent);
                return;
            }
            case 1: {
                Integer num = (Integer) obj;
                activity.selectTab(1);
                return;
            }
            case 2: {
                String category = (String) obj;
                activity.showList(Boolean.TRUE, Analytics.loadItems(category));
                return;
            }
            default: {
                CurrentPaper currentPaper = (CurrentPaper) obj;
                Intent intent = new Intent(activity, SetWallpaperActivity.class);
                intent.putExtra("wallpaper", currentPaper.serialize());
                activity.launcher.launch(intent);
                return;
            }
        }
    }
}

/*
 * Runs as one of the interstitial callbacks. Mode 0 applies the activity's current wallpaper.
 * Video wallpapers (type 2) are saved to preferences and sent to the system live wallpaper picker
 * with VideoService. Other wallpapers are saved and sent to the picker with WallpaperService, or
 * they are downloaded and set directly when no picker exists. Any other mode shows an "ad load
 * fail." toast.
 */
package app.wallpaper2;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.synotro.SetWallpaperActivity;
import com.synotro.service.VideoService;
import com.synotro.service.WallpaperService;

import storage.AppPrefs;

import data.Weekly;

import util.Helpers;

public final class WallpaperApplyTask implements Runnable {

    public final int mode;
    public final SetWallpaperActivity activity;

    public WallpaperApplyTask(SetWallpaperActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0: {
                if (activity.wallpaper.type == 2) {
                    ComponentName component = new ComponentName(activity.getApplicationContext(), VideoService.class);
                    // curData is written only when no value exists yet, while lastData is
                    // overwritten on every apply. For example, applying video A and then B leaves
                    // curData = A and lastData = B.
                    if (AppPrefs.prefs.getString("curData", null) == null) {
                        AppPrefs.putString("curData", activity.wallpaper.serialize());
                    }
                    AppPrefs.putString("lastData", activity.wallpaper.serialize());
                    // Any exception from starting the picker is swallowed, so a failure passes
                    // silently.
                    try {
                        Intent picker = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                        // resolveActivity returns null when no activity handles the intent. For
                        // videos, nothing further happens in that case.
                        if (picker.resolveActivity(activity.getPackageManager()) != null) {
                            picker.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", component);
                            // 10001 is the request code the activity receives back in
                            // onActivityResult.
                            activity.startActivityForResult(picker, 10001);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // In this branch the picker gets WallpaperService instead of VideoService.
                    ComponentName component = new ComponentName(activity.getApplicationContext(), WallpaperService.class);
                    // Both stores are written before the picker opens, under "preweeklypapers" and
                    // via Weekly under "tempweeklypapers".
                    AppPrefs.putString("preweeklypapers", activity.wallpaper.serialize());
                    Weekly.saveWallpaper("tempweeklypapers", activity.wallpaper);
                    try {
                        Intent picker = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                        if (picker.resolveActivity(activity.getPackageManager()) != null) {
                            picker.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", component);
                            activity.startActivityForResult(picker, 10001);
                        } else {
                            // No live wallpaper picker: set the image directly once downloaded.
                            Helpers.download(activity, activity.wallpaper.fullUrl, new WallpaperResultCallback(activity, 1));
                        }
                    } catch (Exception e) {
                    }
                }
                return;
            }
            default: {
                Toast.makeText(activity.getApplicationContext(), "ad load fail.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}

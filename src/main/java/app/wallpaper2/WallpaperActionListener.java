/*
 * Handles clicks on SetWallpaperActivity buttons, using the action code fixed at construction.
 * Action 0 returns a result and closes the screen. Action 1 shows an interstitial ad, passing
 * WallpaperApplyTask modes 0 and 1 as its two callbacks. Action 2 toggles the current wallpaper in
 * the shared favourites list and persists the whole list as JSON. Any other code hides the preview
 * overlay.
 */
package app.wallpaper2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.synotro.SetWallpaperActivity;
import com.synotro.wall.vovice.R;

import org.json.JSONArray;
import org.json.JSONObject;

import storage.AppPrefs;
import util.Shared;

import app.ads.AdManager;

import model.CurrentPaper;

public final class WallpaperActionListener implements View.OnClickListener {

    public final int action;
    public final SetWallpaperActivity activity;

    public WallpaperActionListener(SetWallpaperActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View p0) {
        switch (action) {
            case 0: {
                Intent intent = new Intent();
                intent.putExtra("set", 1);
                // The caller gets RESULT_OK with extra "set" = 1.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            case 1: {
                // Video wallpapers do nothing here. Of the two tasks, mode 0 applies the wallpaper
                // and mode 1 only shows an "ad load fail." toast.
                if (!activity.isVideo) {
                    AdManager.showInterstitial(AdManager.INSTANCE.interstitial, activity, "j8duau", new WallpaperApplyTask(activity, 0), new WallpaperApplyTask(activity, 1));
                }
                return;
            }
            case 2: {
                // If the wallpaper is not a favourite yet, it is appended and the icon
                // becomes favor2. Otherwise its entry is removed and the icon becomes favor1.
                // Either way the whole list is rewritten under "myfavor".
                if (!Shared.isFavourite(activity.wallpaper)) {
                    CurrentPaper currentWallpaper = activity.wallpaper;
                    try {
                        // The add comes before serialisation. If a put throws, the exception is
                        // only printed: the in-memory list keeps the entry, the stored string
                        // stays as it was, and the icon still changes.
                        Shared.favourites.add(currentWallpaper);
                        JSONArray jsonArray = new JSONArray();
                        // Each entry stores six fields. The category goes under the key "cata", so
                        // readers of "myfavor" must use that key.
                        for (CurrentPaper paper : Shared.favourites) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", paper.type);
                            jsonObject.put("id", paper.id);
                            jsonObject.put("thumbUrl", paper.thumbUrl);
                            jsonObject.put("fullUrl", paper.fullUrl);
                            jsonObject.put("cata", paper.category);
                            jsonObject.put("color", paper.color);
                            jsonArray.put(jsonObject);
                        }
                        JSONObject jsonObject = new JSONObject();
                        // The array is wrapped in an object under "wallpaper" rather than stored
                        // bare.
                        jsonObject.put("wallpaper", jsonArray);
                        AppPrefs.putString("myfavor", jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.favorButton.setImageResource(R.drawable.favor2);
                    return;
                }

                CurrentPaper currentWallpaper = activity.wallpaper;
                try {
                    // Matches by id only, scanning from the end, and removes at most one entry:
                    // the last one with that id. For example, ids [a, b, a] with a removed leave
                    // [a, b].
                    for (int i = Shared.favourites.size() - 1; i >= 0; i--) {
                        if (Shared.favourites.get(i).id.equals(currentWallpaper.id)) {
                            Shared.favourites.remove(i);
                            break;
                        }
                    }
                    JSONArray jsonArray = new JSONArray();
                    for (CurrentPaper paper : Shared.favourites) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", paper.type);
                        jsonObject.put("id", paper.id);
                        jsonObject.put("thumbUrl", paper.thumbUrl);
                        jsonObject.put("fullUrl", paper.fullUrl);
                        jsonObject.put("cata", paper.category);
                        jsonObject.put("color", paper.color);
                        jsonArray.put(jsonObject);
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("wallpaper", jsonArray);
                    AppPrefs.putString("myfavor", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.favorButton.setImageResource(R.drawable.favor1);
                return;
            }
            default: {
                // INVISIBLE keeps the overlay's layout space, unlike GONE.
                activity.previewOverlay.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}

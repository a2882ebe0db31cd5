/*
 * Shows a splash screen with a spinning icon while it loads saved state into static holders. It
 * marks today in Weekly.activeDays, rebuilds Shared.favourites from the "myfavor" preference, and
 * rebuilds Weekly.weeklyPapers from "weeklypapers". Both stored values are JSON objects holding a
 * "wallpaper" array. Weekly.weeklyPapers always ends with seven entries, whatever is stored.
 * Finally a DelayedTask holding this activity and code 25 is posted to run one second later.
 */
package com.synotro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import storage.AppPrefs;
import data.Weekly;

import com.synotro.wall.vovice.R;

import util.Analytics;
import util.Shared;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import layout.ConstraintParams;

import task.DelayedTask;

import model.CurrentPaper;
import model.DayPapers;

public class StartActivity extends AppCompatActivity {
    public ImageView loadingIcon;
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);
        ViewGroup viewGroup = findViewById(R.id.start);
        ImageView background = new ImageView(this);
        background.setLayoutParams(new ConstraintParams(-1, -1));
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        background.setBackgroundResource(R.drawable.img1);
        viewGroup.addView(background);
        loadingIcon = new ImageView(this);
        loadingIcon.setLayoutParams(new ConstraintParams(Analytics.dp(40), Analytics.dp(40)));
        loadingIcon.setBackgroundResource(R.drawable.img2);
        ConstraintParams loadingParams = (ConstraintParams) loadingIcon.getLayoutParams();
        // an anchor value of 0 attaches the view to its parent
        loadingParams.bottomToBottom = 0;
        loadingParams.startToStart = 0;
        loadingParams.endToEnd = 0;
        loadingParams.bottomMargin = Analytics.dp(50);
        viewGroup.addView(loadingIcon);
        // Turns around the icon's own centre, one full turn every 5 seconds, repeating without
        // end.
        RotateAnimation rotateAnimation =
                new RotateAnimation(
                        0f,
                        360f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);
        rotateAnimation.setDuration(5000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loadingIcon.startAnimation(rotateAnimation);

        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives an index from
        // 0 to 6. For example, Tuesday is 3 and sets index 2. Other days keep whatever activeDays
        // already held.
        int dayIndex = calendar.get(Calendar.DAY_OF_WEEK);
        Weekly.activeDays[dayIndex - 1] = true;
        // Rebuilt from empty on every start. A parse error stops the loop and is logged, and the
        // favourites read before it are kept.
        Shared.favourites = new ArrayList<>();
        try {
            String stored = AppPrefs.prefs.getString("myfavor", "");
            if (!(stored == null || stored.isEmpty())) {
                JSONObject jsonObject = new JSONObject(stored);
                JSONArray jsonArray = jsonObject.getJSONArray("wallpaper");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    CurrentPaper wallpaper =
                            new CurrentPaper(jsonArray.getJSONObject(i));
                    Shared.favourites.add(wallpaper);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Seven empty placeholders come first, so every day index is valid even when nothing is
        // stored or parsing fails.
        Weekly.weeklyPapers = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Weekly.weeklyPapers.add(new DayPapers());
        }

        try {
            String stored = AppPrefs.prefs.getString("weeklypapers", "");
            if (!(stored == null || stored.isEmpty())) {
                JSONObject jsonObject = new JSONObject(stored);
                JSONArray jsonArray = jsonObject.getJSONArray("wallpaper");
                int length = jsonArray.length();
                // Only the first seven stored entries are read. Missing ones keep their empty
                // DayPapers, and any exception is dropped without logging.
                for (int i = 0; i < 7; i++) {
                    if (length > i) {
                        DayPapers day =
                                new DayPapers(
                                        jsonArray.getJSONObject(i));
                        // If a later entry throws, the days already set stay loaded and the rest
                        // keep their placeholders.
                        Weekly.weeklyPapers.set(i, day);
                    }
                }
            }

        } catch (Exception e) {
        }
        // The task runs on the main thread 1000 ms after onCreate, after all the loading above has
        // finished synchronously.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 25), 1000);
    }
}

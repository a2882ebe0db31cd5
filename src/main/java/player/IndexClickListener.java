package player;

import android.view.View;

import com.bumptech.glide.Glide;
import com.synotro.SetWallpaperActivity;

import data.Weekly;

/**
 * A day's SHOW badge: loads that day's wallpaper into the preview and shows the preview.
 */
public final class IndexClickListener implements View.OnClickListener {
    public final SetWallpaperActivity activity;
    public final int day;
    public final int mode;

    public IndexClickListener(SetWallpaperActivity activity, int day, int mode) {
        this.activity = activity;
        this.day = day;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        Glide.with(activity).load(Weekly.weeklyPapers.get(day).url).centerCrop().into(activity.previewImage);
        activity.previewOverlay.setVisibility(View.VISIBLE);
    }
}

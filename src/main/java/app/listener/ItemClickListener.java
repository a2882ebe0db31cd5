package app.listener;

import android.view.View;

import app.wallpaper2.WallpaperGridAdapter;
import app.wallpaper2.WallpaperListAdapter;
import app.wallpaper2.WallpaperPagerAdapter;

/**
 * Hands a tapped item to its adapter's callback: mode 1 a week grid cell (its position), mode 2 a
 * list wallpaper, mode 3 a pager banner.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Object adapter;
    public final Object item;

    public ItemClickListener(int mode, Object adapter, Object item) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 1:
                ((WallpaperGridAdapter) adapter).listener.onResult(item);
                return;
            case 2:
                ((WallpaperListAdapter) adapter).listener.onResult(item);
                return;
            default:
                ((WallpaperPagerAdapter) adapter).callback.onResult(item);
        }
    }
}

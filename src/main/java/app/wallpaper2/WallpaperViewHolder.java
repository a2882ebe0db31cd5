/*
 * Holds one inflated list item and the ImageView that WallpaperListAdapter loads each wallpaper
 * into.
 */
package app.wallpaper2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public WallpaperViewHolder(View view) {
        super(view);
    }
}

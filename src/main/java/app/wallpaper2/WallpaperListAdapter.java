/*
 * RecyclerView adapter that shows one CurrentPaper per entry of items. onCreateViewHolder inflates
 * listitem and sizes it from itemWidth and itemHeight. onBindViewHolder loads the paper's fullUrl
 * into the holder's image with Glide, scaled to fit inside. It also attaches an ItemClickListener
 * built with 2, this adapter and the paper.
 */
package app.wallpaper2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import layout.ConstraintParams;

import com.synotro.wall.vovice.R;

import util.ItemCallback;

import util.Analytics;

import app.listener.ItemClickListener;

import model.CurrentPaper;

import java.util.ArrayList;

public final class WallpaperListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList items;
    public ItemCallback listener;
    /**
     * Must be set before the first onCreateViewHolder, since every item is sized from these
     * values.
     */
    public int itemWidth;
    public int itemHeight;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) viewHolder;
        CurrentPaper currentPaper = (CurrentPaper) this.items.get(position);
        Context context = this.context;
        com.bumptech.glide.Glide.with(context).as(Drawable.class).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).load(currentPaper.fullUrl).centerInside().into(wallpaperViewHolder.image);
        ItemClickListener itemClickListener = new ItemClickListener(2, this, currentPaper);
        wallpaperViewHolder.image.setOnClickListener(itemClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with a null root, so no layout params come from the layout file and they are
        // set here instead.
        View itemView = View.inflate(this.context, R.layout.listitem, null);
        int inset = Analytics.dp(5);
        // Width is reduced by dp(5), while dp(2) margins are added on each side.
        int width = this.itemWidth - inset;
        itemView.setLayoutParams(new ConstraintParams(width, this.itemHeight));
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintParams) itemView.getLayoutParams();
        int margin = Analytics.dp(2);
        layoutParams.setMargins(margin, margin, margin, margin);
        WallpaperViewHolder wallpaperViewHolder = new WallpaperViewHolder(itemView);
        // listitem must contain a view with id image, or the holder's image is null and binding
        // fails.
        wallpaperViewHolder.image = itemView.findViewById(R.id.image);
        return wallpaperViewHolder;
    }
}

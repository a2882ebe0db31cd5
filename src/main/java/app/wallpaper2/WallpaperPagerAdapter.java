/*
 * Feeds a ViewPager that loops endlessly over the five banner wallpapers in Analytics.banners.
 * Each page is a new full-size, center-cropped ImageView that Glide loads with a cross-fade. A
 * click passes code 3, this adapter and the banner to an ItemClickListener. The page object is the
 * view itself, so destroyItem removes it and isViewFromObject compares by identity.
 */
package app.wallpaper2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import util.ItemCallback;

import util.Analytics;

import app.listener.ItemClickListener;

import model.CurrentPaper;

public final class WallpaperPagerAdapter extends PagerAdapter {

    /**
     * Not set here; it must be assigned before instantiateItem runs, because the ImageView and
     * Glide both use it.
     */
    public Context context;

    public ItemCallback callback;

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // Effectively endless paging; positions wrap over the five banners.
    @Override
    public final int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Needs at least five banners. For example, position 7 shows banner 2, the same as
        // position 2.
        int i = position % 5;
        CurrentPaper wallpaper = Analytics.banners.get(i);
        ImageView imageView = new ImageView(this.context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this.context).as(Drawable.class).transition(DrawableTransitionOptions.withCrossFade()).load(wallpaper.fullUrl).centerCrop().into(imageView);
        imageView.setOnClickListener(new ItemClickListener(3, this, wallpaper));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

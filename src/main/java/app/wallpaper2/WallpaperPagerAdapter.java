package app.wallpaper2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.request.RequestOptions;

import util.ItemCallback;

import data.Analytics;

import layout.PagerLayoutParams;

import ui.ItemClickListener;

import model.CurrentPaper;

/**
 * Builds one centre-cropped image page per position, cycling over the first five entries of
 * Analytics.banners.
 */
public final class WallpaperPagerAdapter extends PagerAdapter {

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
        // Position 12 shows banner 2; banners must hold at least five entries.
        int i = position % 5;
        CurrentPaper wallpaper = (CurrentPaper) Analytics.banners.get(i);
        ImageView imageView = new ImageView(this.context);
        // Both -1 values equal ViewGroup.LayoutParams.MATCH_PARENT, so the image fills the page.
        imageView.setLayoutParams(new PagerLayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.b(context).c(this.context).h(Drawable.class).t(RequestOptions.defaults()).z(wallpaper.fullUrl).h()).x(imageView);
        imageView.setOnClickListener(new ItemClickListener(3, this, wallpaper));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object, so identity comparison is
        // enough and destroyItem can cast it back.
        return view == object;
    }
}

/*
 * On each page selection, paints the matching one of MainActivity's five page indicators red and
 * the other four dark. The scroll callbacks do nothing.
 */
package app.wallpaper2;

import android.widget.ImageView;

import com.synotro.MainActivity;
import com.synotro.wall.vovice.R;

public final class PageIndicatorListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {


    public final MainActivity activity;

    public PageIndicatorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Uses the same position % 5 wrap as WallpaperPagerAdapter. For example, position 12 gives
        // 2, so indicator 2 turns red. pageIndicators needs at least five entries.
        int i = position % 5;
        for (int j = 0; j < 5; j = j + 1) {
            if (j == i) {
                ((ImageView) this.activity.pageIndicators.get(j)).setBackgroundColor(this.activity.getResources().getColor(R.color.red));
            } else {
                ((ImageView) this.activity.pageIndicators.get(j)).setBackgroundColor(this.activity.getResources().getColor(R.color.dark));
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}

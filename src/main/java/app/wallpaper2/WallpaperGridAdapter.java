/*
 * Builds seven fresh grid cells, one per position, each backed by a DayPapers entry from items and
 * a string resource id from labels. A cell is a round card stacking a background image and a
 * centred add icon. When the entry has a url, the picture loaded by Glide sits on top of both. A
 * small badge in the top-right corner shows the label, and clicks go to an ItemClickListener built
 * with 1, this adapter and the position.
 */
package app.wallpaper2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.ItemClickListener;
import layout.ConstraintParams;

import com.synotro.wall.vovice.R;

import util.ItemCallback;

import util.Analytics;
import util.Helpers;
import util.Shared;

import model.DayPapers;

import java.util.ArrayList;

public final class WallpaperGridAdapter extends BaseAdapter {
    public Context context;
    public ArrayList items;
    public ItemCallback listener;
    /**
     * Holds string resource ids, one per position, which setText(int) looks up as resources.
     */
    public int[] labels;

    @Override
    public final int getCount() {
        // Fixed at seven, so items and labels each need at least seven entries.
        return 7;
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * The recycled view is ignored, and every call builds the whole cell again.
     */
    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        Context context = this.context;
        DayPapers dayPapers = (DayPapers) this.items.get(position);
        ConstraintLayout cell = new ConstraintLayout(context);
        cell.setLayoutParams(new ConstraintParams(Analytics.dp(120), Analytics.dp(120)));
        cell.setOnClickListener(new ItemClickListener(1, this, position));
        ConstraintLayout cellContent = new ConstraintLayout(context);
        // -1 is MATCH_PARENT, so the content, card and images fill the cell.
        cellContent.setLayoutParams(new ConstraintParams(-1, -1));
        cell.addView(cellContent);
        CardView circle = new CardView(context, null);
        circle.setLayoutParams(new ConstraintParams(-1, -1));
        // A radius of dp(60), half the dp(120) side requested for the cell, rounds the card into a
        // circle.
        circle.setRadius(Analytics.dp(60));
        cellContent.addView(circle);
        ImageView background = new ImageView(context);
        background.setLayoutParams(new ConstraintParams(-1, -1));
        background.setBackgroundResource(R.drawable.img9);
        circle.addView(background);
        ImageView addIcon = new ImageView(context);
        addIcon.setLayoutParams(new ConstraintParams(Analytics.dp(40), Analytics.dp(40)));
        addIcon.setImageResource(R.drawable.add);
        ViewGroup.MarginLayoutParams iconParams = Helpers.centerInParent(addIcon);
        // A dp(40) icon offset by dp(40) from the left and top of a dp(120) card leaves dp(40) on
        // the far sides too. Since 40 + 40 + 40 = 120, the icon sits in the middle.
        iconParams.leftMargin = Analytics.dp(40);
        iconParams.topMargin = Analytics.dp(40);
        circle.addView(addIcon);
        ImageView picture = new ImageView(context);
        picture.setLayoutParams(new ConstraintParams(-1, -1));
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url;
        // The image loads only when hasUrl is set and the url is non-empty. Otherwise it stays
        // INVISIBLE and keeps its space, so the background and add icon show. Added last, it
        // covers them when visible.
        if (dayPapers.hasUrl && (url = dayPapers.url) != null && !url.isEmpty()) {
            picture.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context).as(Drawable.class).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).load(url).centerCrop().into(picture);
        } else {
            picture.setVisibility(View.INVISIBLE);
        }
        circle.addView(picture);
        ConstraintLayout badge = new ConstraintLayout(context);
        // Makes a dp(30) by dp(15) badge inset dp(3) from the cell's top and right, pinned there
        // by the constraints to parent id 0.
        ConstraintParams badgeParams = new ConstraintParams(Analytics.dp(30), Analytics.dp(15));
        badgeParams.topMargin = Analytics.dp(3);
        badgeParams.rightMargin = Analytics.dp(3);
        badge.setLayoutParams(badgeParams);
        ConstraintParams badgeLayoutParams = (ConstraintParams) badge.getLayoutParams();
        badgeLayoutParams.topToTop = 0;
        badgeLayoutParams.rightToRight = 0;
        cell.addView(badge);
        ImageView badgeBackground = new ImageView(context);
        badgeBackground.setLayoutParams(new ConstraintParams(-1, -1));
        badgeBackground.setBackgroundColor(context.getResources().getColor(R.color.dark));
        badge.addView(badgeBackground);
        // -2 is WRAP_CONTENT, and the four constraints to the parent centre the text in the badge.
        TextView dayLabel = new TextView(context);
        dayLabel.setLayoutParams(new ConstraintParams(-2, -2));
        Shared.setTextColor(dayLabel, context.getResources().getColor(R.color.red));
        dayLabel.setText(labels[position]);
        dayLabel.setTextSize(12.0f);
        ConstraintParams textParams = (ConstraintParams) dayLabel.getLayoutParams();
        textParams.topToTop = 0;
        textParams.bottomToBottom = 0;
        textParams.leftToLeft = 0;
        textParams.rightToRight = 0;
        badge.addView(dayLabel);
        return cell;
    }
}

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

/**
 * Builds each cell from scratch on every call. The passed-in view is never reused.
 */
public final class WallpaperGridAdapter extends BaseAdapter {
    public Context context;
    public ArrayList items;
    public ItemCallback listener;
    public int[] labels;

    @Override
    public final int getCount() {
        // Always 7 cells, so items and labels need at least 7 entries or getView throws.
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

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        Context context = this.context;
        DayPapers dayPapers = (DayPapers) this.items.get(position);
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        constraintLayout.setLayoutParams(new ConstraintParams(Analytics.dp(120), Analytics.dp(120)));
        constraintLayout.setOnClickListener(new ItemClickListener(1, this, position));
        ConstraintLayout constraintLayout2 = new ConstraintLayout(context);
        constraintLayout2.setLayoutParams(new ConstraintParams(-1, -1));
        constraintLayout.addView(constraintLayout2);
        CardView cardView = new CardView(context, null);
        cardView.setLayoutParams(new ConstraintParams(-1, -1));
        // A 60dp radius on a 120dp cell makes the card a circle.
        cardView.setRadius(Analytics.dp(60));
        constraintLayout2.addView(cardView);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ConstraintParams(-1, -1));
        imageView.setBackgroundResource(R.drawable.img9);
        cardView.addView(imageView);
        ImageView imageView2 = new ImageView(context);
        imageView2.setLayoutParams(new ConstraintParams(Analytics.dp(40), Analytics.dp(40)));
        imageView2.setImageResource(R.drawable.add);
        ViewGroup.MarginLayoutParams iconParams = Helpers.centerInParent(imageView2);
        // A 40dp margin on a 40dp icon leaves 40dp on each side of the 120dp cell, centring it.
        iconParams.leftMargin = Analytics.dp(40);
        iconParams.topMargin = Analytics.dp(40);
        cardView.addView(imageView2);
        ImageView imageView3 = new ImageView(context);
        imageView3.setLayoutParams(new ConstraintParams(-1, -1));
        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String str;
        // The image loads only when hasUrl is set and the url is non-empty. Otherwise it stays
        // INVISIBLE and keeps its space, so the background and add icon show. Added last, it
        // covers them when visible.
        if (dayPapers.hasUrl && (str = dayPapers.url) != null && !str.isEmpty()) {
            imageView3.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context).as(Drawable.class).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).load(str).centerCrop().into(imageView3);
        } else {
            imageView3.setVisibility(View.INVISIBLE);
        }
        cardView.addView(imageView3);
        ConstraintLayout constraintLayout3 = new ConstraintLayout(context);
        // A 30x15dp badge pinned to the top-right corner, 3dp in from each edge.
        ConstraintParams badgeParams = new ConstraintParams(Analytics.dp(30), Analytics.dp(15));
        badgeParams.topMargin = Analytics.dp(3);
        badgeParams.rightMargin = Analytics.dp(3);
        constraintLayout3.setLayoutParams(badgeParams);
        ConstraintParams badgeLayoutParams = (ConstraintParams) constraintLayout3.getLayoutParams();
        badgeLayoutParams.topToTop = 0;
        badgeLayoutParams.rightToRight = 0;
        constraintLayout.addView(constraintLayout3);
        ImageView imageView4 = new ImageView(context);
        imageView4.setLayoutParams(new ConstraintParams(-1, -1));
        imageView4.setBackgroundColor(context.getResources().getColor(R.color.dark));
        constraintLayout3.addView(imageView4);
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ConstraintParams(-2, -2));
        Shared.setTextColor(textView, context.getResources().getColor(R.color.red));
        // labels holds string resource ids, one per cell.
        textView.setText(labels[position]);
        textView.setTextSize(12.0f);
        ConstraintParams textParams = (ConstraintParams) textView.getLayoutParams();
        textParams.topToTop = 0;
        textParams.bottomToBottom = 0;
        textParams.leftToLeft = 0;
        textParams.rightToRight = 0;
        constraintLayout3.addView(textView);
        return constraintLayout;
    }
}

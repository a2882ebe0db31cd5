/*
 * Builds a fresh tile for each of six category positions: an icon chosen by the category string,
 * and a label coloured yellow for the selected position and white otherwise. Each label is stored
 * into labels at its position. A click, handled by ClickDispatcher with id 0, can then recolour
 * all six labels and pass the category string on to listener.
 */
package app.wallpaper2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import layout.ConstraintParams;

import com.synotro.wall.vovice.R;

import util.ItemCallback;

import util.Analytics;
import util.Shared;

import java.util.ArrayList;

public final class CategoryAdapter extends BaseAdapter {
    public int selected;
    public String[] categories;
    public Context context;
    /**
     * Must already hold at least six entries, since getView uses set rather than add.
     */
    public ArrayList labels;
    public ItemCallback listener;

    @Override
    public final int getCount() {
        // Fixed at six, so categories needs at least six entries or getItem and getView throw.
        return 6;
    }

    @Override
    public final Object getItem(int position) {
        return categories[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * The recycled view is ignored, so each call builds a new tile and replaces the stored label
     * for that position.
     */
    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        String category = categories[position];
        Context context = this.context;
        ConstraintLayout layout = new ConstraintLayout(context);
        layout.setLayoutParams(new ConstraintParams(Analytics.dp(80), Analytics.dp(80)));
        layout.setOnClickListener(new ClickDispatcher(this, position, category, 0));
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new ConstraintParams(Analytics.dp(60), Analytics.dp(60)));
        ConstraintParams iconParams = (ConstraintParams) icon.getLayoutParams();
        // 0 is the parent id in ConstraintLayout, so the icon is pinned to the top and centred
        // horizontally.
        iconParams.topToTop = 0;
        iconParams.leftToLeft = 0;
        iconParams.rightToRight = 0;
        // A category outside these six strings leaves the icon empty.
        if (category.equals("Cartoons")) {
            icon.setImageResource(R.drawable.cartoons);
        } else if (category.equals("ACG")) {
            icon.setImageResource(R.drawable.acg);
        } else if (category.equals("Sunset")) {
            icon.setImageResource(R.drawable.sunset);
        } else if (category.equals("Minimalists")) {
            icon.setImageResource(R.drawable.minimalists);
        } else if (category.equals("Fireworks")) {
            icon.setImageResource(R.drawable.fireworks);
        } else if (category.equals("Pink Girls")) {
            icon.setImageResource(R.drawable.pinkgirls);
        }
        layout.addView(icon);
        TextView label = new TextView(context);
        // -2 is WRAP_CONTENT. The label is pinned to the bottom across the full tile width, with
        // its text centred.
        label.setLayoutParams(new ConstraintParams(Analytics.dp(80), -2));
        ConstraintParams labelParams = (ConstraintParams) label.getLayoutParams();
        labelParams.bottomToBottom = 0;
        labelParams.leftToLeft = 0;
        labelParams.rightToRight = 0;
        if (selected == position) {
            Shared.setTextColor(label, context.getResources().getColor(R.color.yellow));
        } else {
            Shared.setTextColor(label, context.getResources().getColor(R.color.white));
        }
        label.setText(category);
        label.setTextSize(16.0f);
        label.setGravity(Gravity.CENTER);
        layout.addView(label);
        labels.set(position, label);
        return layout;
    }
}

/*
 * One click listener for two kinds of click, chosen by id. Id 0 treats target as a
 * CategoryAdapter: it recolours labels 0 to 5, yellow at position and white elsewhere, then passes
 * the category string in payload to the adapter's listener. Any other id toggles day position in
 * Weekly.activeDays and refuses to leave all seven days off. It then shows the result on the
 * ImageView held in payload.
 */
package app.wallpaper2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synotro.SetWallpaperActivity;
import com.synotro.wall.vovice.R;

import data.Weekly;

import java.util.ArrayList;

public final class ClickDispatcher implements View.OnClickListener {
    public final int id;
    public final Object target;
    public final Object payload;
    public final int position;

    public ClickDispatcher(Object target, int position, Object payload, int id) {
        this.id = id;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                CategoryAdapter categoryAdapter = (CategoryAdapter) target;
                String category = (String) payload;
                // Needs six labels already stored by CategoryAdapter.getView, or get throws.
                for (int index = 0; index < 6; index++) {
                    Context context = categoryAdapter.context;
                    ArrayList labels = categoryAdapter.labels;
                    if (index == position) {
                        ((TextView) labels.get(index)).setTextColor(context.getResources().getColor(R.color.yellow));
                    } else {
                        ((TextView) labels.get(index)).setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
                categoryAdapter.listener.onResult(category);
                return;
            default:
                SetWallpaperActivity setWallpaperActivity = (SetWallpaperActivity) target;
                ImageView imageView = (ImageView) payload;
                Boolean[] selected = Weekly.activeDays;
                // Entries must be non-null, since negating or testing a Boolean unboxes it.
                selected[position] = !selected[position];
                int index = 0;
                // Keeps this entry selected when no entry is left selected.
                while (true) {
                    if (index >= 7) {
                        Weekly.activeDays[position] = Boolean.TRUE;
                        break;
                    }
                    if (Weekly.activeDays[index]) {
                        break;
                    }
                    index++;
                }
                // For example, with only day 2 on, tapping day 2 flips it off and the loop finds
                // no day on. It turns day 2 back on, and the on background is shown.
                if (Weekly.activeDays[position].booleanValue()) {
                    imageView.setBackgroundResource(R.drawable.on);
                    return;
                } else {
                    imageView.setBackgroundResource(R.drawable.off);
                    return;
                }
        }
    }
}

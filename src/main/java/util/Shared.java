package util;

import android.widget.TextView;

import java.util.ArrayList;

import layout.ConstraintParams;
import model.CurrentPaper;

/**
 * The favourites and two view helpers that the screens share.
 */
public final class Shared {
    public static ArrayList<CurrentPaper> favourites = new ArrayList<>();

    public static void setTextColor(TextView textView, int color) {
        textView.setTextColor(color);
    }

    /**
     * Ties the view to its parent's top, left and right.
     */
    public static ConstraintParams centerAtTop(TextView textView) {
        ConstraintParams params = (ConstraintParams) textView.getLayoutParams();
        params.topToTop = 0;
        params.leftToLeft = 0;
        params.rightToRight = 0;
        return params;
    }

    public static boolean isFavourite(CurrentPaper paper) {
        for (CurrentPaper favourite : favourites) {
            if (favourite.id.equals(paper.id)) {
                return true;
            }
        }
        return false;
    }
}

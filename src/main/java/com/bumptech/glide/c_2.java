package com.bumptech.glide;

import android.widget.TextView;

import java.util.ArrayList;

import layout.ConstraintParams;
import model.CurrentPaper;

/**
 * The favourites and two view helpers that the screens share.
 */
public final class c_2 {
    public static ArrayList<CurrentPaper> a = new ArrayList<>();

    public static void J(TextView textView, int color) {
        textView.setTextColor(color);
    }

    /**
     * Ties the view to its parent's top, left and right.
     */
    public static ConstraintParams K(TextView textView) {
        ConstraintParams params = (ConstraintParams) textView.getLayoutParams();
        params.topToTop = 0;
        params.leftToLeft = 0;
        params.rightToRight = 0;
        return params;
    }

    public static boolean o0(CurrentPaper paper) {
        for (CurrentPaper favourite : a) {
            if (favourite.id.equals(paper.id)) {
                return true;
            }
        }
        return false;
    }
}

package util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import layout.ConstraintParams;

/**
 * Downloads, a layout helper and the checks the other parts call.
 */
public final class Helpers {

    /**
     * Downloads url into Glide's disk cache and hands the File to callback on the main thread.
     * A failed download calls nothing.
     */
    public static void download(Context context, String url, ItemCallback callback) {
        Glide.with(context.getApplicationContext()).downloadOnly().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(File file, Transition<? super File> transition) {
                callback.onResult(file);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * Ties the view to all four sides of its parent.
     */
    public static ConstraintParams centerInParent(View view) {
        ConstraintParams params = (ConstraintParams) view.getLayoutParams();
        params.topToTop = 0;
        params.bottomToBottom = 0;
        params.leftToLeft = 0;
        params.rightToRight = 0;
        return params;
    }

    public static void check(boolean value) {
        if (!value) {
            throw new IllegalStateException("Check failed.");
        }
    }

    /**
     * The int system property name, or def when it is unset. Bits 4 and 8 of mask leave min at 1
     * and max at Integer.MAX_VALUE. A value that is no int or lies outside min..max throws.
     */
    public static int systemProp(String name, int def, int min, int max, int mask) {
        if ((mask & 4) != 0) {
            min = 1;
        }
        if ((mask & 8) != 0) {
            max = Integer.MAX_VALUE;
        }
        String value = System.getProperty(name);
        if (value == null) {
            return def;
        }
        int parsed;
        try {
            parsed = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        if (parsed < min || parsed > max) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'");
        }
        return parsed;
    }
}

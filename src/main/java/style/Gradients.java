package style;

import android.graphics.drawable.GradientDrawable;

/**
 * The shade along the bottom of the wallpaper screen, clear at the top and dark at the bottom.
 */
public final class Gradients {
    public static final GradientDrawable bottomShade = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0xCC000000});
}

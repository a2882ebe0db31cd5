package graphics;

import android.graphics.drawable.GradientDrawable;

/**
 * The dark gradient behind the cards of the list and privacy screens.
 */
public final class CardBackground {
    public static final GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF3A2F45, 0xFF1E1B24});
}

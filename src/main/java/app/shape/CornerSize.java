package app.shape;

import android.graphics.RectF;

/**
 * The size of a corner within the given bounds.
 */
public interface CornerSize {
    float getCornerSize(RectF bounds);
}

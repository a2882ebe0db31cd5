package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * One piece of an outline, continuing a Path from its current point.
 */
public interface PathSegment {
    void applyToPath(Matrix transform, Path path);
}

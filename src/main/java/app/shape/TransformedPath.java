/*
 * Bundles a list of segments with a placement matrix so that the bundle can be nested as a single
 * segment under an outer transform.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * Segments drawn in their own space, placed by matrix.
 */
public final class TransformedPath implements PathSegment {
    public final ArrayList<PathSegment> segments;
    public final Matrix matrix;

    public TransformedPath(ArrayList<PathSegment> segments, Matrix matrix) {
        this.segments = segments;
        this.matrix = matrix;
    }

    @Override
    public void applyToPath(Matrix transform, Path path) {
        // The stored matrix is copied and the caller's transform is post-concatenated, so each
        // point is placed by matrix first and then by transform, and the stored matrix stays
        // unchanged.
        Matrix combined = new Matrix(matrix);
        combined.postConcat(transform);
        for (PathSegment segment : segments) {
            segment.applyToPath(combined, path);
        }
    }
}

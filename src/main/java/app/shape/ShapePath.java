package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * A corner or edge drawn in its own space from (0, startY): its operations, the segments it
 * reports, and where it starts and ends.
 */
public final class ShapePath {
    // Arcs are drawn as this many straight pieces, so a placed arc stays on one contour.
    private static final int ARC_STEPS = 16;

    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float startShadowAngle;
    public float endShadowAngle;
    public final ArrayList<PathSegment> operations = new ArrayList<>();
    public final ArrayList<PathSegment> segments = new ArrayList<>();

    public ShapePath() {
        reset(0.0f, 0.0f, 0.0f);
    }

    public void reset(float startY, float startShadowAngle, float endShadowAngle) {
        this.startX = 0.0f;
        this.startY = startY;
        this.endX = 0.0f;
        this.endY = startY;
        this.startShadowAngle = startShadowAngle;
        this.endShadowAngle = endShadowAngle;
        operations.clear();
        segments.clear();
    }

    public void lineTo(float x, float y) {
        operations.add((transform, path) -> {
            float[] point = {x, y};
            transform.mapPoints(point);
            path.lineTo(point[0], point[1]);
        });
        endX = x;
        endY = y;
    }

    /**
     * An arc of the oval in the given bounds, from startAngle through sweepAngle degrees.
     */
    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        float centerX = (left + right) / 2.0f;
        float centerY = (top + bottom) / 2.0f;
        float radiusX = (right - left) / 2.0f;
        float radiusY = (bottom - top) / 2.0f;
        operations.add((transform, path) -> {
            float[] point = new float[2];
            for (int step = 1; step <= ARC_STEPS; step++) {
                double angle = Math.toRadians(startAngle + sweepAngle * step / ARC_STEPS);
                point[0] = centerX + radiusX * (float) Math.cos(angle);
                point[1] = centerY + radiusY * (float) Math.sin(angle);
                transform.mapPoints(point);
                path.lineTo(point[0], point[1]);
            }
        });
        double end = Math.toRadians(startAngle + sweepAngle);
        endX = centerX + radiusX * (float) Math.cos(end);
        endY = centerY + radiusY * (float) Math.sin(end);
    }

    public void applyToPath(Matrix transform, Path path) {
        for (PathSegment operation : operations) {
            operation.applyToPath(transform, path);
        }
    }

    /**
     * Takes the given operations as the segments this path reports.
     */
    public void applyOperations(List<PathSegment> operations) {
        ArrayList<PathSegment> copy = new ArrayList<>(operations);
        segments.clear();
        segments.addAll(copy);
    }
}

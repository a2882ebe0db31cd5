/*
 * Draws a rounded corner as an arc of radius size * interpolation that starts at (0, radius) and
 * ends at (radius, 0).
 */
package app.shape;

/**
 * A quarter arc of radius size * interpolation.
 */
public class RoundedCornerTreatment extends CornerTreatment {
    @Override
    public void getCornerPath(float interpolation, float size, ShapePath shapePath) {
        float radius = size * interpolation;
        shapePath.reset(radius, 180.0f, 90.0f);
        shapePath.addArc(0.0f, 0.0f, 2.0f * radius, 2.0f * radius, 180.0f, 90.0f);
    }
}

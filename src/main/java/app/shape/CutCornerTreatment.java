package app.shape;

/**
 * A straight cut across the corner, size * interpolation along each side.
 */
public class CutCornerTreatment extends CornerTreatment {
    @Override
    public void getCornerPath(float interpolation, float size, ShapePath shapePath) {
        float cut = size * interpolation;
        shapePath.reset(cut, 180.0f, 90.0f);
        shapePath.lineTo(cut, 0.0f);
    }
}

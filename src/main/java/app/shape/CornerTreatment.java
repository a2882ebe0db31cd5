package app.shape;

/**
 * Draws one corner of a ShapeAppearanceModel, in its own space, into a ShapePath.
 */
public abstract class CornerTreatment {
    public abstract void getCornerPath(float interpolation, float size, ShapePath shapePath);
}

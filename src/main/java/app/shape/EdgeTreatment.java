package app.shape;

/**
 * A straight edge; ShapeAppearancePathProvider draws it as a line along the side.
 */
public class EdgeTreatment {
}

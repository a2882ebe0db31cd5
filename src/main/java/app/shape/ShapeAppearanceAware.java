/*
 * Lets a type accept a ShapeAppearanceModel through one setter.
 */
package app.shape;

public interface ShapeAppearanceAware {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}

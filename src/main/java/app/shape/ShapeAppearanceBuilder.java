/*
 * Holds twelve mutable slots (four corner treatments, four corner sizes and four edges) that
 * callers assign directly between construction and build. The no-argument constructor seeds the
 * slots from a default ShapeAppearanceModel, and the int constructor leaves them null. build
 * copies each slot into a new model without checking it, so checkCornerTreatment is the check a
 * caller can run first.
 */
package app.shape;

/**
 * Collects the corners, sizes and edges of a ShapeAppearanceModel.
 */
public final class ShapeAppearanceBuilder {
    public CornerTreatment topLeftCorner;
    public CornerTreatment topRightCorner;
    public CornerTreatment bottomRightCorner;
    public CornerTreatment bottomLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public EdgeTreatment topEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;

    /**
     * The defaults of a new ShapeAppearanceModel.
     */
    public ShapeAppearanceBuilder() {
        // The default model is built only to read its values; the builder then shares its
        // treatment, size and edge objects rather than copying them.
        ShapeAppearanceModel defaults = new ShapeAppearanceModel();
        topLeftCorner = defaults.topLeftCorner;
        topRightCorner = defaults.topRightCorner;
        bottomRightCorner = defaults.bottomRightCorner;
        bottomLeftCorner = defaults.bottomLeftCorner;
        topLeftCornerSize = defaults.topLeftCornerSize;
        topRightCornerSize = defaults.topRightCornerSize;
        bottomRightCornerSize = defaults.bottomRightCornerSize;
        bottomLeftCornerSize = defaults.bottomLeftCornerSize;
        topEdge = defaults.topEdge;
        rightEdge = defaults.rightEdge;
        bottomEdge = defaults.bottomEdge;
        leftEdge = defaults.leftEdge;
    }

    // Leaves every corner, size and edge unset.
    public ShapeAppearanceBuilder(int unused) {}

    /**
     * Throws IllegalStateException for a null corner treatment, such as any corner of a builder
     * made with the int constructor and not yet set.
     */
    public static void checkCornerTreatment(CornerTreatment treatment) {
        if (treatment == null) {
            throw new IllegalStateException("no corner treatment");
        }
    }

    public ShapeAppearanceModel build() {
        // All twelve slots are assigned from the builder, so a slot left null here is null in the
        // model as well.
        ShapeAppearanceModel model = new ShapeAppearanceModel(0);
        model.topLeftCorner = topLeftCorner;
        model.topRightCorner = topRightCorner;
        model.bottomRightCorner = bottomRightCorner;
        model.bottomLeftCorner = bottomLeftCorner;
        model.topLeftCornerSize = topLeftCornerSize;
        model.topRightCornerSize = topRightCornerSize;
        model.bottomRightCornerSize = bottomRightCornerSize;
        model.bottomLeftCornerSize = bottomLeftCornerSize;
        model.topEdge = topEdge;
        model.rightEdge = rightEdge;
        model.bottomEdge = bottomEdge;
        model.leftEdge = leftEdge;
        return model;
    }
}

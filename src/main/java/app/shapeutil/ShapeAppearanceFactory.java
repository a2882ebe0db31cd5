package app.shapeutil;

import app.shape.CornerTreatment;
import app.shape.CutCornerTreatment;
import app.shape.EdgeTreatment;
import app.shape.RoundedCornerTreatment;

/**
 * Makes the treatments a ShapeAppearanceModel is built from.
 */
public final class ShapeAppearanceFactory {
    public static EdgeTreatment createDefaultEdgeTreatment() {
        return new EdgeTreatment();
    }

    /**
     * Corner family 1 is cut; 0 and any other family are rounded.
     */
    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        return cornerFamily == 1 ? new CutCornerTreatment() : new RoundedCornerTreatment();
    }
}

package app.shape;

import com.bumptech.glide.d_2;

/**
 * A straight cut across the corner, size * interpolation along each side.
 */
public class CutCornerTreatment extends d_2 {
    @Override
    public void f0(float interpolation, float size, ShapePath shapePath) {
        float cut = size * interpolation;
        shapePath.reset(cut, 180.0f, 90.0f);
        shapePath.lineTo(cut, 0.0f);
    }
}

/*
 * Under Robolectric, checks that ShapePaths.pathProvider turns a ShapeAppearanceModel into an
 * outline Path over a 100 by 60 rectangle and reports corner and edge segments to a
 * ShapeClipListener. It also checks when isRoundRect holds, that a style named in attributes
 * builds a model, and that ThemeUtils.wrapWithOverlay wraps a context with a theme overlay only
 * once. The helpers probe a Path in two ways: by intersecting a one-unit square with it, and by
 * its computed bounds.
 */
package app.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.synotro.wall.vovice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.theme.ThemeUtils;
import view.ThemeWrapperContext;

@RunWith(RobolectricTestRunner.class)
public class ShapeAndThemeTest {
    static final RectF RECT = new RectF(0, 0, 100, 60);

    /**
     * Builds a model whose four corners share one AbsoluteCornerSize; corner and edge treatments
     * stay as the constructor leaves them.
     */
    static ShapeAppearanceModel rounded(float size) {
        ShapeAppearanceModel model = new ShapeAppearanceModel();
        model.topLeftCornerSize = model.topRightCornerSize = model.bottomLeftCornerSize = model.bottomRightCornerSize = new AbsoluteCornerSize(size);
        return model;
    }

    /**
     * True when the 1 by 1 square at left, top overlaps the outline: the probe is intersected in
     * place with the outline and ends up empty only when the two do not meet.
     */
    static boolean covers(Path outline, float left, float top) {
        Path probe = new Path();
        probe.addRect(left, top, left + 1, top + 1, Path.Direction.CW);
        probe.op(outline, Path.Op.INTERSECT);
        return !probe.isEmpty();
    }

    static RectF bounds(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return bounds;
    }

    /**
     * The 0.01 tolerance absorbs float error in the computed bounds.
     */
    static void assertOutlineOfRect(Path outline) {
        RectF bounds = bounds(outline);
        assertEquals(RECT.left, bounds.left, 0.01);
        assertEquals(RECT.top, bounds.top, 0.01);
        assertEquals(RECT.right, bounds.right, 0.01);
        assertEquals(RECT.bottom, bounds.bottom, 0.01);
    }

    @Test
    public void roundedModelBecomesARoundedOutlineOfTheRectAndReportsItsSegments() {
        Path outline = new Path();
        ShapeDrawableState state = new ShapeDrawableState();
        ShapePaths.pathProvider.getPath(rounded(10), 1.0f, RECT, new ShapeClipListener(state, 0), outline);

        assertOutlineOfRect(outline);
        // With radius 10, the centre and the middles of the top and left edges lie inside. The
        // corner squares at 0,0 and 99,59 lie about 12.7 from their arc centres at 10,10 and
        // 90,50, beyond the radius, so they fall outside.
        assertTrue(covers(outline, 50, 30));
        assertTrue(covers(outline, 50, 0));
        assertTrue(covers(outline, 0, 30));
        assertFalse(covers(outline, 0, 0));
        assertFalse(covers(outline, 99, 59));

        // Starting at 90,0, where the top edge meets the top-right arc, the first corner segment
        // should trace the arc to 100,10, so its bounds run from 90 to 100 across and down to 10.
        Path topRight = new Path();
        topRight.moveTo(90, 0);
        state.cornerSegments[0].applyToPath(new Matrix(), topRight);
        RectF corner = bounds(topRight);
        assertEquals(90, corner.left, 0.01);
        assertEquals(100, corner.right, 0.01);
        assertEquals(10, corner.bottom, 0.01);
        // Each of the four edges must also have reported a segment.
        for (int side = 0; side < 4; side++) {
            assertNotNull(state.edgeSegments[side]);
        }
    }

    @Test
    public void aRoundRectNeedsRoundedCornersOfOneSizeAndPlainEdges() {
        // Corners of 10 on the 100 by 60 rectangle count as round. The test expects
        // RelativeCornerSize 1/6 to resolve to 10 (1/6 of the 60 side), matching the others, while
        // 0.5 gives 30, so the sizes differ.
        assertTrue(rounded(10).isRoundRect(RECT));
        ShapeAppearanceModel relative = rounded(10);
        relative.topLeftCornerSize = new RelativeCornerSize(1.0f / 6);
        assertTrue(relative.isRoundRect(RECT));
        relative.topLeftCornerSize = new RelativeCornerSize(0.5f);
        assertFalse(relative.isRoundRect(RECT));
        ShapeAppearanceModel cut = rounded(10);
        // A cut corner or any custom edge treatment also rules out a round rect, even when all
        // sizes are equal.
        cut.bottomLeftCorner = new CutCornerTreatment();
        assertFalse(cut.isRoundRect(RECT));
        ShapeAppearanceModel edged = rounded(10);
        edged.leftEdge = new EdgeTreatment() {};
        assertFalse(edged.isRoundRect(RECT));
    }

    @Test
    public void aStyleNamedByTheAttributesBuildsTheModel() {
        Context context = RuntimeEnvironment.getApplication();
        // Names the style through R.attr.shapeAppearance, as a layout attribute would.
        AttributeSet attributes = Robolectric.buildAttributeSet().addAttribute(R.attr.shapeAppearance, "@style/ShapeAppearance.Rounded").build();
        ShapeAppearanceModel model = ShapeAppearanceModel.builderFromAttributes(context, attributes, 0, 0).build();
        // The test expects 8dp corners from this style, converted to pixels at the test display
        // density; the 0.5 tolerance covers rounding to whole pixels.
        float eightDp = 8 * context.getResources().getDisplayMetrics().density;
        assertEquals(eightDp, model.bottomRightCornerSize.getCornerSize(RECT), 0.5f);
        assertTrue(model.topLeftCorner instanceof RoundedCornerTreatment);
        assertTrue(model.isRoundRect(RECT));
        Path outline = new Path();
        // Passes a null listener, so the outline is built with no segment reporting.
        ShapePaths.pathProvider.getPath(model, 1.0f, RECT, null, outline);
        assertOutlineOfRect(outline);
    }

    @Test
    public void themeOverlayWrapsOnce() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet overlay = Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, "@style/AppTheme").build();
        // Wrapping with an overlay yields a ThemeWrapperContext that holds R.style.AppTheme over
        // the original context.
        Context wrapped = ThemeUtils.wrapWithOverlay(context, overlay, 0, 0);
        assertEquals(R.style.AppTheme, ((ThemeWrapperContext) wrapped).themeResId);
        assertSame(context, ((ThemeWrapperContext) wrapped).getBaseContext());
        // A context already wrapped with the overlay comes back as is, and attributes without an
        // overlay return the original context unwrapped.
        assertSame(wrapped, ThemeUtils.wrapWithOverlay(wrapped, overlay, 0, 0));
        assertSame(context, ThemeUtils.wrapWithOverlay(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}

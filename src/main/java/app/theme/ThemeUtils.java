/*
 * Builds a context for a view from its attributes: it wraps the given context in the overlay named
 * by materialThemeOverlay, then reapplies any theme the attributes set, with force on, so that
 * theme wins over the overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.synotro.wall.vovice.R;

import view.ThemeWrapperContext;

public abstract class ThemeUtils {

    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    public static Context wrapWithOverlay(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        TypedArray materialArray = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // Index 0 is the single overlay attribute, and 0 means no overlay was set.
        int resourceId = materialArray.getResourceId(0, 0);
        materialArray.recycle();

        // Comparing the overlay id stops a context that already carries this overlay from being
        // wrapped a second time.
        boolean alreadyWrapped =
                (context instanceof ThemeWrapperContext)
                        && ((ThemeWrapperContext) context).themeResId == resourceId;

        if (resourceId == 0 || alreadyWrapped) {
            return context;
        }

        Context wrappedContext = new ThemeWrapperContext(context, resourceId);
        TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int androidTheme = themeArray.getResourceId(0, 0);
        int appTheme = themeArray.getResourceId(1, 0);
        themeArray.recycle();

        // The android theme attribute wins over the app one; with both set, only the android theme
        // is applied.
        int theme = androidTheme != 0 ? androidTheme : appTheme;
        if (theme != 0) {
            wrappedContext.getTheme().applyStyle(theme, true);
        }

        return wrappedContext;
    }
}

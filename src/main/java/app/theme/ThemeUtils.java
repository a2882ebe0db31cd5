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
            int themePrimaryAttr,
            int themeAccentAttr
    ) {
        // The last two arguments act as the default style attribute and the default style
        // resource.
        TypedArray materialArray = context.obtainStyledAttributes(attrs, overlayAttrs, themePrimaryAttr, themeAccentAttr);
        int resourceId = materialArray.getResourceId(0, 0);
        materialArray.recycle();

        boolean useThemeWrapper =
                (context instanceof ThemeWrapperContext)
                        && ((ThemeWrapperContext) context).themeResId == resourceId;

        // There is no overlay, or this context already carries the same overlay id, so the context
        // is returned unwrapped.
        if (resourceId == 0 || useThemeWrapper) {
            return context;
        }

        Context wrappedContext = new ThemeWrapperContext(context, resourceId);
        TypedArray platformArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int platformThemePrimary = platformArray.getResourceId(0, 0);
        int platformThemeAccent = platformArray.getResourceId(1, 0);
        platformArray.recycle();

        // android:theme wins over the app theme attribute; force=true lets it override overlay
        // values.
        int platformTheme = platformThemePrimary != 0 ? platformThemePrimary : platformThemeAccent;
        if (platformTheme != 0) {
            wrappedContext.getTheme().applyStyle(platformTheme, true);
        }

        return wrappedContext;
    }
}

package view;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * A ContextThemeWrapper that remembers the theme it wraps with.
 */
public class ThemeWrapperContext extends ContextThemeWrapper {
    public final int themeResId;

    public ThemeWrapperContext(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}

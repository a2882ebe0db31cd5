/*
 * A click listener whose onClick does nothing with the click.
 */
package app.wallpaper2;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}

package app.wallpaper2;

import android.view.View;

import com.synotro.MainActivity;

/**
 * Takes the click without doing anything.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int page = MainActivity.INITIAL_PAGE;
    }
}

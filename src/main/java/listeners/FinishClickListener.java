/*
 * A click handler that calls finish on the activity it holds, whichever view was clicked.
 */
package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Closes the activity it is given.
 */
public final class FinishClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public FinishClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

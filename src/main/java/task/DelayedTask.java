/*
 * Starts MainActivity from the StartActivity it holds and then finishes that activity, so the
 * splash is not left on the back stack.
 */
package task;

import android.content.Intent;

import com.synotro.MainActivity;
import com.synotro.StartActivity;

/**
 * Ends the splash: opens MainActivity and closes StartActivity.
 */
public final class DelayedTask implements Runnable {
    public final StartActivity activity;
    public final int mode;

    public DelayedTask(StartActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}

package app.shape;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.synotro.MainActivity;

/**
 * Carries a state: a ShapeDrawableState for getPath to fill, or, with mode 5, the MainActivity
 * whose wallpaper screen result it takes: the current tab and the week grid are shown anew.
 */
public final class ShapeClipListener implements ActivityResultCallback<ActivityResult> {
    public final Object state;
    public final int mode;

    public ShapeClipListener(Object state, int mode) {
        this.state = state;
        this.mode = mode;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        MainActivity activity = (MainActivity) state;
        activity.selectTab(activity.selectedTab);
        activity.weekAdapter.notifyDataSetChanged();
    }
}

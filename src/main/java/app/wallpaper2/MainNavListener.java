/*
 * Click listener that drives MainActivity navigation by mode. Mode 0 opens PrivacyActivity, modes
 * 1 to 3 select tabs 0 to 2, and any other mode selects tab 3.
 */
package app.wallpaper2;

import android.content.Intent;
import android.view.View;

import com.synotro.MainActivity;
import com.synotro.PrivacyActivity;

public final class MainNavListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainNavListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                activity.startActivity(new Intent(activity, PrivacyActivity.class));
                return;
            }
            case 1: {
                activity.selectTab(0);
                return;
            }
            case 2: {
                activity.selectTab(1);
                return;
            }
            case 3: {
                activity.selectTab(2);
                return;
            }
            // Catches every mode above 3 as well as any negative mode.
            default: {
                activity.selectTab(3);
                return;
            }
        }
    }
}

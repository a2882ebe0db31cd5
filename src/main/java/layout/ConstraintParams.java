package layout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The ConstraintLayout params every screen builds its views with.
 */
public class ConstraintParams extends ConstraintLayout.LayoutParams {
    public ConstraintParams(int width, int height) {
        super(width, height);
    }
}

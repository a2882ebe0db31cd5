/*
 * Holds the player and the controller and resize settings it is handed in plain fields, drawing
 * nothing and passing none of them on to child views.
 */
package player;

import android.content.Context;
import android.widget.FrameLayout;

import media.VideoPlayer;

/**
 * Stand-in for the video renderer's player view: keeps the player and the settings it is given.
 */
public class VideoPlayerView extends FrameLayout {
    public VideoPlayer player;
    public boolean controllerAutoShow = true;
    public boolean useController = true;
    public int resizeMode;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public void setPlayer(VideoPlayer player) {
        this.player = player;
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }
}

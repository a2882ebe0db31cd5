package media;

import android.content.Context;

/**
 * Stand-in for the video renderer's player builder; a builder makes one player.
 */
public final class VideoPlayerBuilder {
    public final Context context;
    public boolean built;

    public VideoPlayerBuilder(Context context) {
        this.context = context;
    }
}

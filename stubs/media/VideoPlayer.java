package media;

import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * Stand-in for the video renderer's player. It decodes nothing and keeps the state its callers set
 * and read: the item, the surface, the repeat mode, the playback state (1 idle, 3 ready) and
 * whether it plays when ready. It must be used on the thread that made it.
 */
public final class VideoPlayer {
    /** Stand-in for audio focus: always granted. Command 1 plays, -1 does not. */
    public static final class AudioFocusManager {
        public int updateAudioFocus(boolean playWhenReady, int playbackState) {
            return playWhenReady ? 1 : -1;
        }
    }

    public final AudioFocusManager audioFocusManager = new AudioFocusManager();
    public final Looper looper;
    public MediaItem mediaItem;
    public SurfaceHolder surfaceHolder;
    public int repeatMode;
    public int playbackState = 1;
    public boolean playWhenReady;
    public boolean released;

    public VideoPlayer(VideoPlayerBuilder builder) {
        this.looper = Looper.myLooper();
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("player used off its thread");
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void updatePlayWhenReady(boolean playWhenReady, int command, int reason) {
        this.playWhenReady = playWhenReady && command != -1;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void prepare() {
        if (mediaItem != null && !released) {
            playbackState = 3;
        }
    }

    public void seekToDefaultPosition() {
    }

    public boolean isPlaying() {
        return playWhenReady && playbackState == 3;
    }

    public void stop() {
        playbackState = 1;
    }

    public void release() {
        released = true;
        playbackState = 1;
        playWhenReady = false;
    }
}

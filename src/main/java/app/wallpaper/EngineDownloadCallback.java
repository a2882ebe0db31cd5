/*
 * Receives a downloaded File and passes it to one of two wallpaper engines, chosen by mode. Mode
 * 23 builds a video player on the engine's surface holder, prepares it, asks for audio focus,
 * starts it and stores it on the engine. Any other mode decodes the file as a bitmap and paints it
 * once across the whole surface.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.io.File;

import media.MediaItem;
import media.VideoPlayer;
import media.VideoPlayerBuilder;
import util.ItemCallback;

/**
 * Takes a downloaded file to a live wallpaper engine: mode 23 plays the video on a VideoEngine,
 * mode 24 draws the picture onto a DailyEngine's surface.
 */
public final class EngineDownloadCallback implements ItemCallback {
    public final Object engine;
    public final int mode;

    public EngineDownloadCallback(Object engine, int mode) {
        this.engine = engine;
        this.mode = mode;
    }

    @Override
    public final void onResult(Object result) {
        File file = (File) result;
        if (mode == 23) {
            VideoEngine videoEngine = (VideoEngine) engine;
            VideoPlayerBuilder builder = new VideoPlayerBuilder(videoEngine.service.getApplicationContext());
            builder.built = true;
            VideoPlayer player = new VideoPlayer(builder);
            player.setVideoSurfaceHolder(videoEngine.getSurfaceHolder());
            player.setMediaItem(MediaItem.fromUri(file.getAbsolutePath()));
            player.setRepeatMode(2);
            player.prepare();
            player.verifyApplicationThread();
            // The audio focus command is passed on and also picks the play-when-ready reason: a
            // command of 1 gives reason 1, and any other command gives 2.
            int command = player.audioFocusManager.updateAudioFocus(true, player.getPlaybackState());
            player.updatePlayWhenReady(true, command, command == 1 ? 1 : 2);
            videoEngine.player = player;
            return;
        }
        DailyEngine dailyEngine = (DailyEngine) engine;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        SurfaceHolder holder = dailyEngine.holder;
        // The method returns without drawing if the file does not decode or the engine has no
        // surface holder yet.
        if (bitmap == null || holder == null) {
            return;
        }
        // lockCanvas returns null when the surface is not ready, and then this frame is skipped.
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            // A null source rect takes the whole bitmap, which is stretched to the canvas width
            // and height without keeping its aspect ratio.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        } finally {
            // Posting in finally unlocks the surface even when drawing throws.
            holder.unlockCanvasAndPost(canvas);
        }
    }
}

/*
 * Receives a downloaded File and, depending on the mode fixed at construction, either plays it as
 * a looping video preview in SetWallpaperActivity (mode 0) or sets it as the device wallpaper (any
 * other mode). Both branches cast the result to File, so any other type throws ClassCastException.
 */
package app.wallpaper2;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.synotro.SetWallpaperActivity;

import util.ItemCallback;

import media.MediaItem;

import java.io.File;
import java.io.IOException;

import media.VideoPlayer;

public final class WallpaperResultCallback implements ItemCallback {

    public final int mode;
    public final SetWallpaperActivity activity;

    public WallpaperResultCallback(SetWallpaperActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        switch (mode) {
            case 0: {
                File file = (File) result;
                // Without a player, the file is ignored and isVideo is left unchanged.
                if (activity.player != null) {
                    activity.playerView.setVisibility(View.VISIBLE);
                    activity.player.setMediaItem(MediaItem.fromUri(file.getAbsolutePath()));
                    activity.player.setRepeatMode(2);
                    activity.player.prepare();
                    // The item is prepared and positioned before playback is requested.
                    activity.player.seekToDefaultPosition();
                    VideoPlayer player = activity.player;
                    // Confirms the call is on the player's application thread before the audio
                    // focus and play-when-ready state are changed.
                    player.verifyApplicationThread();
                    // Start playback as far as audio focus allows.
                    int command = player.audioFocusManager.updateAudioFocus(true, player.getPlaybackState());
                    // A command of 1 gives 1 as the third argument; anything else gives 2.
                    player.updatePlayWhenReady(true, command, command == 1 ? 1 : 2);
                    // Clearing isVideo lets WallpaperActionListener action 1 go on to the ad and
                    // apply step.
                    activity.isVideo = false;
                }
                return;
            }
            default: {
                File file = (File) result;
                WallpaperManager wallpaperManager = activity.getSystemService(WallpaperManager.class);
                try {
                    // FLAG_SYSTEM | FLAG_LOCK: both home and lock screens change. The
                    // null crop hint uses the whole bitmap.
                    wallpaperManager.setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()), null, true,
                            WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                } catch (IOException e) {
                    // Only IOException is caught here. The toast is the only failure report.
                    Toast.makeText(activity.getApplicationContext(), "set wallpaper fail.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}

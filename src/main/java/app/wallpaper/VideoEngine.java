/*
 * Wallpaper engine that plays a video named in preferences. reloadFromPrefs reads "lastData" in
 * preview or "curData" otherwise, and when the id changes it releases the current player and
 * starts downloading the full URL. currentId and player are the state shared by the lifecycle
 * callbacks: losing the surface releases the player and clears the id, so the next surface loads
 * again. Visibility changes pass play-when-ready on or off to the player through its audio focus
 * manager.
 */
package app.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.synotro.service.VideoService;

import model.CurrentPaper;
import media.VideoPlayer;
import storage.AppPrefs;
import util.Helpers;

public final class VideoEngine extends WallpaperService.Engine {
    public static final int DEFAULT_MODE = 0;
    public final VideoService service;
    public VideoPlayer player;
    public String currentId;
    public final PrefChangeListener prefListener;

    public VideoEngine(VideoService service) {
        service.super();
        this.service = service;
        this.currentId = null;
        this.prefListener = new PrefChangeListener(this, 0);
    }

    public final void reloadFromPrefs() {
        CurrentPaper paper;
        if (this.isPreview()) {
            paper = AppPrefs.getPaper("lastData");
        } else {
            paper = AppPrefs.getPaper("curData");
        }

        // With no stored paper, the current player keeps running untouched.
        if (paper == null) {
            return;
        }

        String id = paper.id;
        // The same id keeps the running player, so preference writes that leave the id alone don't
        // restart playback.
        if (id.equals(this.currentId)) {
            return;
        }

        this.currentId = id;
        // The old player is stopped and released before the new download starts, so two players
        // never run at once.
        this.releasePlayer();

        Helpers.download(
                this.service.getApplicationContext(),
                paper.fullUrl,
                new EngineDownloadCallback(this, 23)
        );
    }

    public final void releasePlayer() {
        // The null check and the reset to null make repeated calls harmless, as happens when the
        // surface is lost and the engine is then destroyed.
        VideoPlayer vp = this.player;
        if (vp != null) {
            vp.stop();
            this.player.release();
            this.player = null;
        }
    }

    @Override
    public final void onCreate(SurfaceHolder holder) {
        super.onCreate(holder);
        // Registered before the first load, so edits to either key call reloadFromPrefs until
        // onDestroy unregisters it.
        AppPrefs.prefs.registerOnSharedPreferenceChangeListener(this.prefListener);
        this.reloadFromPrefs();
    }

    @Override
    public final void onDestroy() {
        this.releasePlayer();
        AppPrefs.prefs.unregisterOnSharedPreferenceChangeListener(this.prefListener);
        super.onDestroy();
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        // A surface made again after onSurfaceDestroyed starts the video again.
        this.reloadFromPrefs();
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        this.releasePlayer();
        // Nothing plays now, so the same id is loaded again.
        this.currentId = null;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            VideoPlayer vp = this.player;
            if (vp != null) {
                // Each branch runs this check before reading the player's state.
                vp.verifyApplicationThread();
                int state = vp.getPlaybackState();
                int focusState = vp.audioFocusManager.updateAudioFocus(true, state);
                // A focus result of 1 maps to 1, and any other result, say 0 or -1, maps to 2.
                int playState = focusState != 1 ? 2 : 1;
                vp.updatePlayWhenReady(true, focusState, playState);
            }
        } else {
            VideoPlayer vp = this.player;
            if (vp != null) {
                vp.verifyApplicationThread();
                int state = vp.getPlaybackState();
                // When hidden, play-when-ready is turned off, and the last argument is always 1
                // whatever the focus result.
                vp.updatePlayWhenReady(false, vp.audioFocusManager.updateAudioFocus(false, state), 1);
            }
        }
    }
}

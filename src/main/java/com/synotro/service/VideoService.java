/*
 * Gives the system a new VideoEngine, bound to this service, each time an engine is requested.
 */
package com.synotro.service;

import android.service.wallpaper.WallpaperService;

import app.wallpaper.VideoEngine;

/**
 * The video live wallpaper.
 */
public class VideoService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new VideoEngine(this);
    }
}

package com.synotro.service;

import app.wallpaper.DailyEngine;

/**
 * The daily live wallpaper: a picture for each weekday.
 */
public class WallpaperService extends android.service.wallpaper.WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new DailyEngine(this);
    }
}

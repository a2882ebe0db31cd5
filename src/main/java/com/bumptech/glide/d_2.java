package com.bumptech.glide;

import app.shape.ShapePath;

/**
 * The corner treatment of app.shape: draws one corner, in its own space, into a ShapePath.
 */
public abstract class d_2 {
    public abstract void f0(float interpolation, float size, ShapePath shapePath);
}

package com.synotro;

/**
 * Holds no members; drawables come from com.synotro.wall.vovice.R instead.
 */
public final class R$drawable {
}

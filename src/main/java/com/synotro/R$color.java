package com.synotro;

/**
 * Holds no members; colors come from com.synotro.wall.vovice.R instead.
 */
public final class R$color {
}

package com.synotro;

/**
 * Holds no members; layouts come from com.synotro.wall.vovice.R instead.
 */
public final class R$layout {
}

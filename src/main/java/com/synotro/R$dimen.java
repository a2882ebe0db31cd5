package com.synotro;

/**
 * Holds no members; dimensions come from com.synotro.wall.vovice.R instead.
 */
public final class R$dimen {
}

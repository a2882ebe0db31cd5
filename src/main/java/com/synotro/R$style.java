package com.synotro;

/**
 * Holds no members; styles would come from com.synotro.wall.vovice.R.
 */
public final class R$style {
}

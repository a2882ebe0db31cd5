package com.synotro;

/**
 * Holds no members; strings come from com.synotro.wall.vovice.R instead.
 */
public final class R$string {
}

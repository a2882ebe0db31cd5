package com.synotro;

/**
 * Holds no members; view ids come from com.synotro.wall.vovice.R instead.
 */
public final class R$id {
}

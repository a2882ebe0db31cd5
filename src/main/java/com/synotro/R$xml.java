package com.synotro;

/**
 * Holds no members; XML resources would come from com.synotro.wall.vovice.R.
 */
public final class R$xml {
}

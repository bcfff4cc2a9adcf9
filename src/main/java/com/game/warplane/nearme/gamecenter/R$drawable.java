package com.game.warplane.nearme.gamecenter;

/**
 * Drawable resource ids; values are fixed by the resource build, not edited by hand.
 */
public final class R$drawable {
        public static final int icon=0x7f020000;
    }

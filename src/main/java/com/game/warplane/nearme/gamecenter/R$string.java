package com.game.warplane.nearme.gamecenter;

/**
 * String resource ids; app_name resolves to the localized application name.
 */
public final class R$string {
        public static final int app_name=0x7f030000;
    }

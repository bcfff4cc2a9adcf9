package com.game.warplane.nearme.gamecenter;

/**
 * Style resource ids; Theme_Dialog_Custom names the custom dialog theme resource.
 */
public final class R$style {
        public static final int Theme_Dialog_Custom=0x7f040000;
    }

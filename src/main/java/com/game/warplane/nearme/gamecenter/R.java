package com.game.warplane.nearme.gamecenter;

public final class R {
    /**
     * Holds no attribute ids; resource id constants belong to the generated R inner classes.
     */
    public static final class attr {
    }

    /**
     * Drawable resource ids; values are fixed by the resource build, not edited by hand.
     */
    public static final class drawable {
        public static final int icon=0x7f020000;
    }

    /**
     * String resource ids; app_name resolves to the localized application name.
     */
    public static final class string {
        public static final int app_name=0x7f030000;
    }

    /**
     * Style resource ids; Theme_Dialog_Custom names the custom dialog theme resource.
     */
    public static final class style {
        public static final int Theme_Dialog_Custom=0x7f040000;
    }
}

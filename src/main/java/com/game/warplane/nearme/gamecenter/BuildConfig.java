package com.game.warplane.nearme.gamecenter;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package com.game.warplane.nearme.gamecenter;

/**
 * Holds no attribute ids; resource id constants belong to the generated R inner classes.
 */
public final class R$attr {
    }

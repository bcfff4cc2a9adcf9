package com.game.warplane.nearme.gamecenter;

public final class R {
}

package com.nearme.game.sdk.component.proxy;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started on the service's exit order, once the game's activities are finished: closes the app's
 * last screen.
 */
public class ExitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once in onCreate, so it never leaves a screen.
        finish();
    }
}

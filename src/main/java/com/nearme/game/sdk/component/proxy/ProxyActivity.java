package com.nearme.game.sdk.component.proxy;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.nearme.plugin.framework.LogUtils;

/**
 * Shows the game service plugin's screen named by LAUNCH_COMPONENT, handing it the intent's
 * extras (key_seq, key_request_code and key_messager, where it answers).
 */
public class ProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the screen itself, and adding it again would
        // show it twice.
        if (savedInstanceState != null) {
            return;
        }
        try {
            // The name must be a Fragment class with a public no-argument constructor; any failure
            // finishes the activity.
            Fragment screen = (Fragment) Class.forName(getIntent().getStringExtra("LAUNCH_COMPONENT")).newInstance();
            screen.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(android.R.id.content, screen).commit();
        } catch (Exception e) {
            LogUtils.log("ProxyActivity", "load plugin screen failed: " + e);
            finish();
        }
    }
}

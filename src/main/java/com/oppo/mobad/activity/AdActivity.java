package com.oppo.mobad.activity;

import android.app.Activity;

/**
 * The activity that shows the SDK's full-screen ads; the host declares it in its manifest.
 */
public class AdActivity extends Activity {
}

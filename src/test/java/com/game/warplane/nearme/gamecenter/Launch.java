package com.game.warplane.nearme.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;

import com.nearme.game.sdk.component.proxy.ProxyActivity;
import com.nearme.game.sdk.component.proxy.ProxyApiService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/**
 * Starts the app the way Android would, with Robolectric as the host: grants what the manifest
 * asks for, binds the game service, runs the launcher activity through create, resume and pause,
 * presses Back and confirms the exit screen, and prints the app's log.
 * It asserts nothing and is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Exits with status 1 when the run fails, so a script can check the result.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Launch.class).wasSuccessful() ? 0 : 1);
    }

    /** Android's part in bindService: ProxyApiService's binder for the intent the client binds with. */
    public static void bindGameService(Application app) {
        Intent intent = new Intent(app, ProxyApiService.class)
                .putExtra("LAUNCH_COMPONENT", "com.nearme.game.service.ui.service.ApiPluginService");
        // Creates the service so onBind returns the binder that bindService callers will receive.
        IBinder binder = Robolectric.buildService(ProxyApiService.class, intent).create().get().onBind(intent);
        // Without this registration, Robolectric's bindService gives the client no connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProxyApiService.class), binder);
    }

    /** Runs the main looper, while the client's worker threads send, until done or 5 s. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with a 10 ms sleep is about 5 s. It returns false on timeout and does not
        // throw.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the worker threads time to post before the next idle.
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // Grants exactly what the manifest requests, so permission checks pass as after an
        // install.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Must come before setup, since creating the activity binds the service.
        bindGameService(app);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Two requests logged under this tag mean the startup calls reached the service.
        idleUntil(() -> ShadowLog.getLogsForTag("ApiPluginService").size() == 2);
        // One pause and resume cycle, after init has finished.
        controller.pause().resume();

        controller.get().onBackPressed();
        // The exit screen starts asynchronously, so poll until it is queued.
        idleUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent screen = shadowOf(controller.get()).getNextStartedActivity();
        // Robolectric does not run a started activity by itself, so the screen is built from its
        // intent.
        ActivityController<ProxyActivity> proxy = Robolectric.buildActivity(ProxyActivity.class, screen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // button1 confirms the exit; button2 would cancel it.
        proxy.get().findViewById(android.R.id.button1).performClick();
        idleUntil(() -> controller.get().isFinishing());
        // Finishes the lifecycle so onStop and onDestroy run too.
        controller.pause().stop().destroy();
    }
}

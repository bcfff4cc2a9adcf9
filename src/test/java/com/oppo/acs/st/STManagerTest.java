/*
 * Exercises STManager against a local StatsServer. Each test starts a server, points
 * StatsCore.URL_PROPERTY at it and enables LogUtil, and the @After hook stops the server and
 * disables logging. Event reports answer through a listener that feeds the results queue; an event
 * the server could not take is kept and sent by exit once a new server is up. Config updates run
 * only when needUpdate says one is due, and while the static STManager.updating flag is true no
 * update request is sent.
 */
package com.oppo.acs.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.oppo.acs.log.LogUtil;
import com.oppo.acs.st.util.StatsCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.stserver.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class STManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final STManager manager = new STManager();
    /**
     * Listener results land here. poll returns null after a 5 s timeout, and passing that null to
     * assertTrue fails by unboxing.
     */
    private final BlockingQueue<Boolean> results = new ArrayBlockingQueue<Boolean>(4);
    private StatsServer server;

    @Before
    public void startServer() throws Exception {
        LogUtil.enabled = true;
        server = new StatsServer();
        System.setProperty(StatsCore.URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        LogUtil.enabled = false;
    }

    /**
     * Polls every 25 ms for at most 200 rounds, about 5 s, and fails the test if the condition is
     * still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void reportsEventsAndKeepsRefusedOnesForTheExitFlush() throws Exception {
        manager.reportEvent(app, Collections.singletonMap("event", "start"), results::add);
        assertTrue(results.poll(5, TimeUnit.SECONDS));
        assertEquals("[[{\"event\":\"start\"}]]", server.events().toString());

        // With the server stopped the report fails, and the listener gets false.
        server.stop();
        manager.reportEvent(app, Collections.singletonMap("event", "level"), results::add);
        assertFalse(results.poll(5, TimeUnit.SECONDS));

        // The new server receives only the kept "level" event, sent by exit, and the listener
        // checks that before it reports success.
        server = new StatsServer();
        System.setProperty(StatsCore.URL_PROPERTY, server.url());
        manager.exit(app, success -> {
            results.add(success && server.events().size() == 1);
        });
        assertTrue(results.poll(5, TimeUnit.SECONDS));
        assertEquals("[[{\"event\":\"level\"}]]", server.events().toString());
    }

    @Test
    public void configsUpdateOnlyWhenDueAndOneAtATime() throws Exception {
        manager.updateConfigs(app);
        // updating goes back to false when the background update finishes, so waiting on it waits
        // for the request.
        waitFor(() -> !STManager.updating.get());
        assertEquals(1, server.configRequests());
        assertFalse(STManager.needUpdate(app));
        assertTrue(app.getSharedPreferences(StatsCore.PREFS, Context.MODE_PRIVATE).getString("configs", "").contains("time"));

        // Right after a successful update none is due, so this call sends nothing.
        manager.updateConfigs(app);
        waitFor(() -> !STManager.updating.get());
        // Holding updating true while clearing the stored configs makes an update due but blocked.
        // The 200 ms sleep after shutdown leaves time for any stray request, and the count stays
        // at 1.
        STManager.updating.set(true);
        app.getSharedPreferences(StatsCore.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        manager.updateConfigs(app);
        STManager.updating.set(false);
        manager.shutdown(app);
        Thread.sleep(200);
        assertEquals(1, server.configRequests());
    }

    @Test
    public void uncaughtErrorsReachCrashHandler() throws Exception {
        // The listener throws on an acs_thread_N thread. The test passes once CrashHandler has
        // logged that thread's id with the thrown exception attached.
        manager.reportEvent(app, Collections.singletonMap("event", "crash"), sent -> {
            throw new IllegalStateException("listener failed");
        });
        waitFor(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("acs_common")) {
                if (item.msg.matches("ACS_COMMON acs_thread_\\d+:CrashHandler : thread id=\\d+")
                        && "listener failed".equals(item.throwable.getMessage())) {
                    return true;
                }
            }
            return false;
        });
    }
}

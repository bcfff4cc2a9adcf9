/*
 * Robolectric tests of MobAdManagerImpl.init and exit. They cover the launcher path, use of host
 * services, pruning of old cache files, exit before a successful init, and the order in which
 * failed checks reach the listener. SDK statics are reset by reflection before each test.
 * hostParams is shared with FetchAdEngineTest so SDK log lines land in a plain list.
 */
package com.oppo.mobad.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.game.warplane.nearme.gamecenter.Launch;
import com.game.warplane.nearme.gamecenter.MainActivity;
import com.oppo.cmn.base.lifecycle.AppLifecycle;
import com.oppo.mobad.activity.AdActivity;
import com.oppo.mobad.api.IInitParams;
import com.oppo.mobad.api.listener.IInitListener;
import com.oppo.mobad.api.params.IDownloadEngine;
import com.oppo.mobad.api.params.IHttpExecutor;
import com.oppo.mobad.api.params.IHttpsExecutor;
import com.oppo.mobad.api.params.ILog;
import com.oppo.mobad.service.AdService;
import com.oppo.mobad.utils.SdkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MobAdManagerImplTest {
    /**
     * The five permissions init checks: the first three as one group, the last two as dangerous
     * permissions, each group with its own failure message.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The listener records "success" or each failure reason in call order, so tests can check
     * results by index.
     */
    private final List<String> results = new ArrayList<String>();
    private final IInitListener listener = new IInitListener() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFailed(String reason) {
            results.add(reason);
        }
    };

    /** Init state is static and outlives the test's application: each test starts before init. */
    @Before
    public void resetSdkState() throws Exception {
        reset(SdkUtils.class, "initSuccess", false);
        reset(AppLifecycle.class, "callbacks", null);
    }

    static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Host settings whose logger writes "level tag: msg" lines into the given list. */
    public static IInitParams hostParams(final List<String> lines, final ExecutorService pool,
            final IHttpExecutor http) {
        // Every ILog call, whatever its method, becomes "name tag: msg" from its first two
        // arguments. For example, d("mob_ad.FetchAdEngine", "needUnCompress=true") yields "d
        // mob_ad.FetchAdEngine: needUnCompress=true".
        final ILog log = (ILog) Proxy.newProxyInstance(ILog.class.getClassLoader(), new Class<?>[]{ILog.class},
                (proxy, method, args) -> lines.add(method.getName() + " " + args[0] + ": " + args[1]));
        return new IInitParams() {
            public boolean isDebug() {
                return true;
            }

            public ILog getILog() {
                return log;
            }

            public IHttpExecutor getIHttpExecutor() {
                return http;
            }

            public IHttpsExecutor getIHttpsExecutor() {
                return null;
            }

            public ExecutorService getBizExecutorService() {
                return pool;
            }

            public ExecutorService getIoExecutorService() {
                return pool;
            }

            public ExecutorService getNetExecutorService() {
                return pool;
            }

            public IDownloadEngine getIDownloadEngine() {
                return null;
            }

            public boolean isUseOtherModels() {
                return false;
            }
        };
    }

    @Test
    public void launcherStartsTheAdSdk() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Binding the game service and then building MainActivity must trigger SDK init on its
        // own; the activity logs the outcome under its tag.
        Launch.bindGameService(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(SdkUtils.isInitSuccess());
        assertEquals("ad sdk init success", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
    }

    @Test
    public void initUsesHostServicesAndCleansOldCacheFiles() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        File dir = new File(SdkUtils.getCacheDirPath(app));
        dir.mkdirs();
        File old = new File(dir, "old");
        File fresh = new File(dir, "fresh");
        old.createNewFile();
        fresh.createNewFile();
        // The old file is 6 days old and the fresh one 4, so the cleanup cutoff init applies must
        // fall between 4 and 6 days.
        old.setLastModified(System.currentTimeMillis() - 6L * 24 * 3600 * 1000);
        fresh.setLastModified(System.currentTimeMillis() - 4L * 24 * 3600 * 1000);
        List<String> lines = new ArrayList<String>();
        ExecutorService pool = Executors.newSingleThreadExecutor();

        MobAdManagerImpl manager = new MobAdManagerImpl(0);
        manager.init(app, "1000", hostParams(lines, pool, null), listener);
        // An empty task waits out everything init queued on the single worker earlier, so the
        // checks below see init's work finished. This assumes init queues that work before
        // returning.
        pool.submit(() -> { }).get();
        assertEquals("[success]", results.toString());
        assertTrue(lines.contains("d mob_ad.InterMobAdManager: init sdk success."));
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        // Version code and name are fixed values reported by the manager.
        assertEquals(251, manager.getSdkVerCode());
        assertEquals("oppo_mobad_v251_2018_04_15_release", manager.getSdkVerName());

        Robolectric.buildActivity(AdActivity.class).setup();
        // After init, AppLifecycle logs each activity coming to the foreground. After exit,
        // building the same activity logs nothing, so exit detaches those lifecycle callbacks.
        assertTrue(lines.contains("d mob_ad.AppLifecycle: foreground " + AdActivity.class.getName()));
        manager.exit(app);
        lines.clear();
        Robolectric.buildActivity(AdActivity.class).setup();
        assertEquals("[]", lines.toString());
    }

    @Test
    public void exitBeforeInitLeavesNothingToStop() throws Exception {
        List<String> lines = new ArrayList<String>();
        MobAdManagerImpl manager = new MobAdManagerImpl(0);
        // The empty appId makes this init fail, so the lifecycle is started by hand and exit is
        // expected to leave it running.
        manager.init(app, "", hostParams(lines, Executors.newSingleThreadExecutor(), null), listener);
        AppLifecycle.start(app);
        manager.exit(app);
        Robolectric.buildActivity(AdActivity.class).setup();
        assertTrue(lines.contains("d mob_ad.AppLifecycle: foreground " + AdActivity.class.getName()));
    }

    @Test
    public void eachFailedCheckIsToldToTheListener() {
        MobAdManagerImpl manager = new MobAdManagerImpl(0);
        // Each call fixes one more problem, so each reports the next failing check. Null context
        // and empty appId give the same message, and null params never stop the checks.
        manager.init(null, "1000", null, listener);
        manager.init(app, "", null, listener);
        manager.init(app, "1000", null, listener);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET);
        manager.init(app, "1000", null, listener);
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app.getPackageManager()).removeService(new ComponentName(app, AdService.class));
        manager.init(app, "1000", null, listener);
        // The service stays removed here, yet the AdActivity message comes back, so the activity
        // check runs before the service check.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, AdActivity.class));
        manager.init(app, "1000", null, listener);
        assertEquals("init sdk failed! context or appId is null.", results.get(0));
        assertEquals("init sdk failed! context or appId is null.", results.get(1));
        assertEquals("init sdk failed! don't have ACCESS_NETWORK_STATE or ACCESS_WIFI_STATE or INTERNET permission.",
                results.get(2));
        assertEquals("init sdk failed! don't have READ_PHONE_STATE or WRITE_EXTERNAL_STORAGE dangerous permission",
                results.get(3));
        assertEquals("init sdk failed! AdService don't find in AndroidManifest.xml.", results.get(4));
        assertEquals("init sdk failed! AdActivity don't find in AndroidManifest.xml.", results.get(5));
        // None of the six calls passed every check, so init never succeeded.
        assertFalse(SdkUtils.isInitSuccess());
    }
}

/*
 * Robolectric tests for GameCenterClient as MainActivity drives it over a Messenger binding to
 * ProxyApiService. They cover the init handshake at startup, replies routed to callbacks by
 * sequence number, failure when the service cannot be bound or init never answers, the exit screen
 * opened through ProxyActivity, reinstalling the plugin file, and refusing to start outside the
 * main process. Most tests bind the service through Launch.bindGameService; others bind their own
 * Messenger in its place, one that refuses every request or one that never replies.
 * serviceRequests reads the requests logged under the ApiPluginService tag, and idleUntil turns
 * the client's background work into waits of about 5 s at most.
 */
package com.nearme.game.sdk;

import static com.game.warplane.nearme.gamecenter.Launch.bindGameService;
import static com.game.warplane.nearme.gamecenter.Launch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;

import com.game.warplane.nearme.gamecenter.MainActivity;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.sdk.component.proxy.ExitActivity;
import com.nearme.game.sdk.component.proxy.ProxyActivity;
import com.nearme.game.sdk.component.proxy.ProxyApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCenterClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because callbacks append to it while polling loops read its size.
     */
    private final List<String> answers = Collections.synchronizedList(new ArrayList<String>());

    /** A callback that records its answers. */
    private ApiCallback callback() {
        // Success becomes "success <msg>" and failure "<code> <msg>", so a test compares a whole
        // answer as one string, for example "1002 refused".
        return new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                answers.add("success " + resultMsg);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                answers.add(resultCode + " " + resultMsg);
            }
        };
    }

    /**
     * Reads MainActivity's private gameCenter field by reflection, so renaming that field breaks
     * these tests with NoSuchFieldException at run time, not at compile time.
     */
    private static GameCenterClient client(MainActivity activity) throws Exception {
        Field field = MainActivity.class.getDeclaredField("gameCenter");
        field.setAccessible(true);
        return (GameCenterClient) field.get(activity);
    }

    /**
     * Builds a reply in the form the client reads: an ApiResult under the key "result" in a Bundle
     * carried as message.obj. Its seq decides which pending callback receives it.
     */
    private static Message reply(long seq, int resultCode, String resultMsg) {
        ApiResult result = new ApiResult();
        result.seq = seq;
        result.resultCode = resultCode;
        result.resultMsg = resultMsg;
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", result);
        Message message = Message.obtain();
        message.obj = bundle;
        return message;
    }

    /**
     * The list keeps log order, so comparing it with a list also checks the order in which the
     * requests arrived.
     */
    private List<String> serviceRequests() {
        List<String> requests = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ApiPluginService")) {
            requests.add(item.msg);
        }
        return requests;
    }

    private ActivityController<MainActivity> startGame() throws Exception {
        bindGameService(app);
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // Fails the test if the two startup requests have not reached the service within
        // idleUntil's limit.
        assertTrue(idleUntil(() -> serviceRequests().size() == 2));
        return game;
    }

    @Test
    public void startInitsAndReplaysTheResumeThatCameFirst() throws Exception {
        ActivityController<MainActivity> game = startGame();
        assertTrue(client(game.get()).initDone);
        assertEquals(Arrays.asList("request 7001", "request 7016"), serviceRequests());
        assertTrue(new File(app.getFilesDir(), "oppo_game_service.so").isFile());

        Robolectric.buildActivity(ProxyActivity.class, new Intent()
                .putExtra("LAUNCH_COMPONENT", "com.nearme.game.service.ui.activity.ExitScreen")).setup();
        // Pausing sends one more request, 7017. The sleep and the extra idle give any further
        // request time to show up, so the equality check proves there were exactly three.
        game.pause();
        assertTrue(idleUntil(() -> serviceRequests().size() == 3));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("request 7001", "request 7016", "request 7017"), serviceRequests());
    }

    @Test
    public void failedInitShowsAToast() throws Exception {
        // Answers every request with code 1002 and the message "refused", copying seq from the
        // incoming ApiRequest so the reply matches the pending request.
        Messenger refusing = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                try {
                    // The key is "requst", as the client writes it; any other spelling returns
                    // null here, and the cast and field read then fail.
                    message.replyTo.send(reply(((ApiRequest) ((Bundle) message.obj).getSerializable("requst")).seq,
                            1002, "refused"));
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            }
        });
        // Registering this binder for ProxyApiService makes bindService give the activity the
        // refusing Messenger in place of the real service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProxyApiService.class),
                refusing.getBinder());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        // The toast text is "init failed : " followed by the service's message.
        assertEquals("init failed : refused", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repliesReachTheirCallbackBySeq() throws Exception {
        GameCenterClient client = client(startGame().get());
        // The two requests get different answers: 7016 succeeds with "ok" and 7008 is refused with
        // 1002. contains checks each answer without depending on the order they arrive in.
        client.doApiRequest(7016, callback());
        client.doApiRequest(7008, callback());
        assertTrue(idleUntil(() -> answers.size() == 2));
        assertTrue(answers.contains("success ok"));
        assertTrue(answers.contains("1002 request 7008 is not served by the stand-in"));

        // seq 42 matches no pending request, so no callback runs and the count stays at 2.
        client.replyMessenger.send(reply(42, 1001, "stray"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, answers.size());

        // 7002 is rejected by a RuntimeException thrown from doApiRequest itself, and its message
        // ends in the request code.
        try {
            client.doApiRequest(7002, callback());
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().endsWith("requestCode = 7002"));
        }
    }

    @Test
    public void unboundServiceFailsAfterOneRetry() throws Exception {
        // declareComponentUnbindable makes bindService fail for ProxyApiService, so the client
        // never gets a service.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ProxyApiService.class));
        GameCenterClient client = client(Robolectric.buildActivity(MainActivity.class).setup().get());
        client.doApiRequest(7008, callback());
        // Each round moves the main looper's clock on by 500 ms so the client's delayed retry can
        // come due. The answer is code 1010 once the retry also finds no service.
        assertTrue(idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return !answers.isEmpty();
        }));
        assertEquals("[1010 failed for service is null.]", answers.toString());
    }

    @Test
    public void initThatNeverArrivesTimesOutAfterFiveSeconds() throws Exception {
        // A Messenger on a Handler with no handleMessage override takes requests and never
        // replies, so init never completes.
        Messenger silent = new Messenger(new Handler(Looper.getMainLooper()));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProxyApiService.class),
                silent.getBinder());
        GameCenterClient client = client(Robolectric.buildActivity(MainActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        // The request waits for init, and 4900 ms of simulated time pass with no answer yet.
        client.doApiRequest(7008, callback());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(4900));
        assertTrue(answers.isEmpty());
        // Each further round adds 100 ms, which carries the clock past 5000 ms, where the waiting
        // request fails with code 1010.
        assertTrue(idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return !answers.isEmpty();
        }));
        assertEquals("[1010 failed for init not accomplished.]", answers.toString());
    }

    @Test
    public void backOpensTheExitScreenAndItsConfirmExitsTheGame() throws Exception {
        bindGameService(app);
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        game.get().onBackPressed();
        assertTrue(idleUntil(() -> shadowOf(game.get()).peekNextStartedActivity() != null));
        Intent screen = shadowOf(game.get()).getNextStartedActivity();
        // The exit screen is ProxyActivity launched with the ExitScreen component, request code
        // 7015 and the client's replyMessenger under key_messager, which is how the screen's
        // answer gets back to the client.
        assertEquals(ProxyActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("com.nearme.game.service.ui.activity.ExitScreen", screen.getStringExtra("LAUNCH_COMPONENT"));
        assertEquals(7015, screen.getIntExtra("key_request_code", 0));
        assertEquals(client(game.get()).replyMessenger, screen.getParcelableExtra("key_messager"));

        ActivityController<ProxyActivity> proxy = Robolectric.buildActivity(ProxyActivity.class, screen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // button2 cancels, and MainActivity logs the close with code 1003 as its second log line.
        proxy.get().findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("exit screen closed: exit canceled (1003)",
                ShadowLog.getLogsForTag("MainActivity").get(1).msg);

        // A second Back opens a fresh screen, and its button1 confirms the exit. Besides finishing
        // the activity, exiting starts ExitActivity from the application and leaves a counted
        // analytics session.
        game.get().onBackPressed();
        assertTrue(idleUntil(() -> shadowOf(game.get()).peekNextStartedActivity() != null));
        proxy = Robolectric.buildActivity(ProxyActivity.class, shadowOf(game.get()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        proxy.get().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.get().isFinishing());
        assertEquals("exit game", ShadowLog.getLogsForTag("MainActivity").get(2).msg);
        assertEquals(ExitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("umeng_stub", Context.MODE_PRIVATE).getInt("sessions", 0) > 0);
    }

    @Test
    public void creationReinstallsThePluginAndRefusesFailuresAndSecondaryProcesses() throws Exception {
        // The fake process list holds the main process with this pid and a :gcsdk process with pid
        // 4321. Startup kills the latter and fills the empty plugin file with content.
        ActivityManager.RunningAppProcessInfo main = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                Process.myPid(), null);
        ActivityManager.RunningAppProcessInfo plugin = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":gcsdk", 4321, null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(main, plugin));
        File installed = new File(app.getFilesDir(), "oppo_game_service.so");
        new FileOutputStream(installed).close();
        bindGameService(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowProcess.wasKilled(4321));
        assertTrue(installed.length() > 0);

        installed.delete();
        // A directory at the plugin file's path makes the install fail, so creating the activity
        // throws.
        installed.mkdir();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            fail();
        } catch (RuntimeException e) {
            assertEquals("install game service failed!", e.getMessage());
        }

        // Deleting the empty directory lets the install succeed again. After the main process is
        // renamed, no process carries exactly the package name, and creation refuses to init.
        installed.delete();
        main.processName = app.getPackageName() + ":other";
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            fail();
        } catch (RuntimeException e) {
            assertEquals("请参照接入文档只能在游戏主进程中调用init操作!", e.getMessage());
        }
    }
}

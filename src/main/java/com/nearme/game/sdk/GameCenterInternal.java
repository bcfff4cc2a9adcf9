/*
 * Client base that binds ProxyApiService and then funnels API calls to it, either as Messenger
 * requests run on a shared executor or as proxy activity launches. Binding is asynchronous:
 * BindConnection publishes serviceMessenger and notifies serviceLock, and SendRequestTask blocks
 * on that lock. InitCallback likewise sets initDone and notifies initLock. Callbacks for calls
 * that await an answer sit in the static callbacks map under a seq drawn from lastSeq, and
 * ReplyHandler resolves them. Activity resume and pause, seen through the lifecycle hook, become
 * requests 7016 and 7017.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Messenger;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.util.AppUtil;
import com.nearme.game.sdk.common.util.GCExecutor;
import com.nearme.game.sdk.common.util.IOUtil;
import com.nearme.game.sdk.common.lifecycle.HookManager;
import com.nearme.game.sdk.component.proxy.ProxyActivity;
import com.nearme.game.sdk.component.proxy.ProxyApiService;
import com.nearme.plugin.framework.LogUtils;
import com.nearme.plugin.framework.PluginLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public abstract class GameCenterInternal {
    private static final String TAG = "GCInternal";

    /**
     * One executor shared by all instances runs every SendRequestTask and StartActivityTask, and
     * those tasks may block on serviceLock or initLock.
     */
    private static GCExecutor executor = new GCExecutor();

    private boolean debugMode = true;

    /**
     * Zero-length arrays used only as monitors: serviceLock for waiting on the bind, initLock for
     * waiting on the init answer.
     */
    final byte[] serviceLock;
    final byte[] initLock;
    protected Context mContext;
    protected WeakReference<Activity> gameHomeAct;
    protected GameCenterSettings mGameCenterSettings;
    protected GameExitCallback mAppExitCallback;
    /**
     * Set by BindConnection on connect and cleared on disconnect, or when unbinding throws after a
     * failed send; null means requests must wait for the bind.
     */
    Messenger serviceMessenger;
    protected final Handler mHandler;
    /**
     * Static, so callbacks from every instance share one map keyed by request seq. Entries are
     * removed when a reply arrives or a send fails. Concurrent, since each request registers its
     * callback from its own worker thread.
     */
    static ConcurrentHashMap<Long, ApiCallback> callbacks = new ConcurrentHashMap<Long, ApiCallback>();
    /**
     * Source of request seqs: each request that waits for an answer takes the next one, so no two
     * pending callbacks share a key.
     */
    static final AtomicLong lastSeq = new AtomicLong(System.currentTimeMillis());
    /**
     * Lets BindRetryTask rebind once per wait before giving up; it is set back to true on each
     * connect and after each give-up.
     */
    AtomicBoolean retryAllowed = new AtomicBoolean(true);
    /**
     * Becomes true only when InitCallback sees success, and is reset on each new connection;
     * requests outside initFreeRequestCodes wait for it.
     */
    boolean initDone = false;
    /**
     * Holds at most one deferred 7016 or 7017 code, the later one overwriting the earlier;
     * Integer.MIN_VALUE means none. InitCallback replays it after init succeeds.
     */
    int pendingRequestCode = Integer.MIN_VALUE;
    /**
     * Codes that SendRequestTask and StartActivityTask send without waiting for initDone. 7001
     * must stay here because its InitCallback is what sets initDone, so waiting on it would wait
     * on itself.
     */
    static List<Integer> initFreeRequestCodes;
    static {
        initFreeRequestCodes = new ArrayList<Integer>();
        initFreeRequestCodes.add(7001);
        initFreeRequestCodes.add(7015);
    }

    /**
     * When the settings mark a single game, doApiRequest and doStartPluginActivity throw for any
     * code outside this list.
     */
    private static List<Integer> singleGameRequestCodes;
    static {
        singleGameRequestCodes = new ArrayList<Integer>();
        singleGameRequestCodes.add(7001);
        singleGameRequestCodes.add(7008);
        singleGameRequestCodes.add(7013);
        singleGameRequestCodes.add(7015);
        singleGameRequestCodes.add(7016);
        singleGameRequestCodes.add(7017);
        singleGameRequestCodes.add(7018);
        singleGameRequestCodes.add(7021);
    }

    private ServiceConnection serviceConnection = new BindConnection(this);

    Runnable bindRetryTask = new BindRetryTask(this);

    Runnable initTimeoutTask = new InitTimeoutTask(this);

    /**
     * Passed to the service as replyTo and to proxy activities in their intent, so every answer
     * comes back through ReplyHandler.
     */
    Messenger replyMessenger = new Messenger(new ReplyHandler(this));

    /**
     * The order matters: the hook is installed first, then the plugin is installed and the process
     * checked before any bind, so a failed install or a call from a secondary process throws
     * without binding.
     */
    protected GameCenterInternal(Context ctx, GameCenterSettings settings) {
        LogUtils.log(TAG, "Hook init.");
        HookManager.init(ctx, new LifecycleCallback(this));
        serviceLock = new byte[0];
        initLock = new byte[0];
        // Keeps the application context, so no activity is held here; an activity seen later is
        // held only weakly in gameHomeAct.
        mContext = ctx.getApplicationContext();
        mGameCenterSettings = settings;
        mHandler = new ResultHandler(this);

        debugMode = mGameCenterSettings.isDebugModel;
        LogUtils.logInit(debugMode, "GameCenterSDK");
        int pluginInstallStatus = PluginLoader.install(ctx, "oppo_game_service.so", "oppo_game_service_201004.so");
        if (PluginLoader.INSTALL_STATUS_FAILED == pluginInstallStatus) {
            throw new RuntimeException("install game service failed!");
        }

        // Compares the package name with the current process name; a mismatch means init was
        // called outside the main process, and it throws.
        if (!ctx.getApplicationInfo().packageName.equals(AppUtil.getCurrentProcessName(ctx))) {
            throw new RuntimeException("请参照接入文档只能在游戏主进程中调用init操作!");
        }
        if (PluginLoader.INSTALL_STATUS_REINSTALL == pluginInstallStatus) {
            AppUtil.exitSdkPluginProcess(ctx);
            LogUtils.log(TAG, "PluginLoader.INSTALL_STATUS_REINSTALL");
        }

        bindService(ctx);
    }

    /**
     * Swallows the IllegalArgumentException that Context.unbindService throws when the connection
     * is not bound, printing it only in debug mode.
     */
    final void unbindService() {
        if (mContext != null && serviceConnection != null) {
            try {
                mContext.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                if (LogUtils.sDebug) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the extras carry the plugin name,
     * the component to launch, the proxy activity class and the log settings.
     */
    final void bindService(Context ctx) {
        Intent service = new Intent(ctx, ProxyApiService.class);
        service.putExtra("PLUGIN_NAME", "oppo_game_service.so");
        service.putExtra("LAUNCH_COMPONENT", "com.nearme.game.service.ui.service.ApiPluginService");
        service.putExtra("PARAM_COMM_ACT_NAME", ProxyActivity.class.getName());
        service.putExtra("LOG_ENABLE", debugMode);
        service.putExtra("LOG_TAG", "GameCenterSDK");
        ctx.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Cancels pending retry and timeout posts and drops every callback in the static map,
     * including those registered by other instances, before unbinding.
     */
    synchronized void destory() {
        mHandler.removeCallbacks(bindRetryTask);
        mHandler.removeCallbacks(initTimeoutTask);
        callbacks.clear();

        if (mContext != null) {
            unbindService();
            AppUtil.exitSdkPluginProcess(mContext);
        }
    }

    void doApiRequest(int requestCode) {
        doApiRequest(requestCode, null, null);
    }

    void doApiRequest(int requestCode, ApiCallback callback) {
        doApiRequest(requestCode, null, callback);
    }

    void doApiRequest(int requestCode, Object param) {
        doApiRequest(requestCode, param, null);
    }

    /**
     * A 7016 or 7017 that arrives before initDone is only remembered. Any other request has its
     * param converted to bytes and is handed to the executor, so this method returns before the
     * request is sent.
     */
    void doApiRequest(int requestCode, Object param, ApiCallback callback) {
        // Example: a resume before init stores 7016, a pause before init then replaces it with
        // 7017, and only 7017 is sent once init succeeds.
        if ((!initDone) && ((7016 == requestCode) || (7017 == requestCode))) {
            // when onResume or onPause arrives before init, do it later
            LogUtils.log(TAG, "receive resume or pause before init accomplish, request is " + requestCode);
            pendingRequestCode = requestCode;
        } else {
            ApiRequest request = new ApiRequest();
            request.requestCode = requestCode;
            if (param != null) {
                request.params = IOUtil.ObjectToByte(param);
            }

            LogUtils.log(TAG, "receive request " + request.requestCode);

            // The single-game check runs on the caller's thread, so its RuntimeException reaches
            // the caller instead of the executor.
            if (mGameCenterSettings.isSingleGame) {
                if (!singleGameRequestCodes.contains(request.requestCode)) {
                    throw new RuntimeException("单机游戏请勿调用支付、退出引导之外的其他接口, requestCode = " + request.requestCode);
                }
            }

            executor.execute(new SendRequestTask(this, request, callback));
        }
    }

    /**
     * Same single-game check as doApiRequest; StartActivityTask then waits for init if needed and
     * launches the proxy activity.
     */
    void doStartPluginActivity(Context ctx, int requestCode, ApiCallback callback) {
        if (mGameCenterSettings.isSingleGame) {
            if (!singleGameRequestCodes.contains(requestCode)) {
                throw new RuntimeException("单机游戏请勿调用支付、退出引导之外的其他接口, requestCode = " + requestCode);
            }
        }

        executor.execute(new StartActivityTask(this, requestCode, callback, ctx));
    }

    /**
     * Returns the activity class name that StartActivityTask appends to the plugin's activity
     * package.
     */
    protected abstract String getTargetComponent(int requestCode);

    void onPause() {
        doApiRequest(7017);
    }

    /**
     * Keeps only the first activity seen as gameHomeAct; later resumes still send 7016 but do not
     * replace it.
     */
    void onResume(Activity activity) {
        if (gameHomeAct == null) {
            gameHomeAct = new WeakReference<Activity>(activity);
        }
        doApiRequest(7016);
    }
}

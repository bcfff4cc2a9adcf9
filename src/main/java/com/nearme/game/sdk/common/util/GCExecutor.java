package com.nearme.game.sdk.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on worker threads, a thread each while they block waiting for the service.
 */
public class GCExecutor {
    /**
     * Unbounded pool: each request that blocks holds its own thread.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}

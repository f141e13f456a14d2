package com.obdania.aigi.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description 异步任务：提交后立即返回，不等待执行结果
 */
public class AsynTaskUtil {

    /**
     * Daemon threads, so a pending task never keeps the JVM from exiting.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "aigi-async");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Queues the task and returns at once; its run() is called on a pool thread (a Thread subclass
     * passed here is run, not started).
     */
    public static void submit(Runnable task) {
        executor.execute(task);
    }
}

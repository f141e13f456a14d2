package com.obdania.aigi.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 异步任务：提交后立即返回，不等待执行结果
 */
public class AsynTaskUtil {

    private static final Logger log = LoggerFactory.getLogger(AsynTaskUtil.class);

    static final int poolSize = Math.max(2, Runtime.getRuntime().availableProcessors());
    static final int queueSize = 1000;

    private static final AtomicInteger threadNumber = new AtomicInteger(1);

    /**
     * Daemon threads, so a pending task never keeps the JVM from exiting. Idle threads end after
     * 60 s. When the queue is full the submitting thread runs the task itself, so no task is
     * dropped.
     */
    private static final ExecutorService executor;

    static {
        ThreadFactory factory = r -> {
            Thread thread = new Thread(r, "aigi-async-" + threadNumber.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        };
        ThreadPoolExecutor pool = new ThreadPoolExecutor(poolSize, poolSize, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(queueSize), factory, new ThreadPoolExecutor.CallerRunsPolicy());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    /**
     * Queues the task and returns at once. The task's run() is called on a pool thread (a Thread
     * subclass passed here is run, not started). An exception it throws is logged and does not
     * reach the caller. Null is ignored.
     */
    public static void submit(Runnable task) {
        if (task == null) {
            log.warn("Asynchronous task is null, nothing submitted.");
            return;
        }
        executor.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                log.error("Asynchronous task " + task.getClass().getName() + " failed", e);
            }
        });
    }
}

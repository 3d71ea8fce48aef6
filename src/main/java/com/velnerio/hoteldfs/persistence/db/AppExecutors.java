/*
 * Hands out two executors. PhotoDataSource runs its database calls on diskIO and posts the results
 * back through mainThread, so callers never block and always receive data on the UI thread.
 */
package com.velnerio.hoteldfs.persistence.db;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One background thread for database work, so queued writes and reads run in the order given,
 * and the main thread for delivering results.
 */
public final class AppExecutors {
    private final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Executor mainThread = new MainThreadExecutor();

    public final Executor diskIO() {
        return diskIO;
    }

    public final Executor mainThread() {
        return mainThread;
    }

    private static final class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper when constructed, so an AppExecutors may be built on any
         * thread.
         */
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post only queues the task, so it runs after the caller returns, even when the caller
            // is already on the main thread.
            mainThreadHandler.post(command);
        }
    }
}

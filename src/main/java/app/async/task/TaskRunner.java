/*
 * Runs work on a cached thread pool or on one looper thread, and posts results back through a
 * Handler on the main looper. A lazily made singleton holds the pool, the main Handler and the
 * worker Handler. execute wraps a BackgroundTask in a FutureTask whose done hook sends the value
 * or the error to the main thread. It also stores that future on the task, so cancel can later
 * interrupt it and post onCancel instead.
 */
package app.async.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Runs BackgroundTasks and Runnables on worker threads and hands results to the main thread.
 */
public class TaskRunner {
    public static TaskRunner instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public Handler workerHandler;

    /**
     * Synchronized so that concurrent first callers share one instance. The pool and the main
     * Handler are created with it.
     */
    public static synchronized TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    /** A Handler on a worker thread, for database, disk and small network jobs. */
    public static synchronized Handler getHandler() {
        TaskRunner runner = getInstance();
        if (runner.workerHandler == null) {
            // Jobs posted to this handler run in order, one at a time, on this single
            // HandlerThread.
            HandlerThread thread = new HandlerThread("TaskRunner");
            thread.start();
            runner.workerHandler = new Handler(thread.getLooper());
        }
        return runner.workerHandler;
    }

    public static <T> void execute(final BackgroundTask<T> task) {
        FutureTask<T> future = new FutureTask<T>(task::doInBackground) {
            @Override
            protected void done() {
                // A cancelled task gets no success or error callback from here, because cancel
                // posts onCancel itself.
                if (isCancelled()) {
                    return;
                }
                try {
                    final T result = get();
                    runOnUiThread(() -> task.onSuccess(result));
                } catch (ExecutionException e) {
                    runOnUiThread(() -> task.onError(e.getCause()));
                } catch (InterruptedException e) {
                    runOnUiThread(() -> task.onError(e));
                }
            }
        };
        // Set before submission so that a cancel made right after execute already finds the
        // future.
        task.future = future;
        getInstance().executor.execute(future);
    }

    /** Stops a task that has not finished; its onCancel runs on the main thread. */
    public static void cancel(final BackgroundTask<?> task) {
        Future<?> future = task.future;
        // cancel(true) returns false when the task has already finished or was already cancelled.
        // So onCancel runs at most once, and never after done has posted a result.
        if (future != null && future.cancel(true)) {
            runOnUiThread(task::onCancel);
        }
    }

    public static void runInBackground(Runnable runnable) {
        getInstance().executor.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        getInstance().mainHandler.post(runnable);
    }
}

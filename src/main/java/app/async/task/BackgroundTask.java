package app.async.task;

/**
 * Work that TaskRunner runs off the main thread; the callbacks run on the main thread.
 */
public abstract class BackgroundTask<T> {
    /**
     * Set by TaskRunner.execute before the task is submitted; TaskRunner.cancel reads it from any
     * thread.
     */
    public volatile java.util.concurrent.Future<?> future;

    public abstract T doInBackground() throws InterruptedException;

    public abstract void onSuccess(T result);

    public void onCancel() {
    }

    public void onError(Throwable t) {
    }
}

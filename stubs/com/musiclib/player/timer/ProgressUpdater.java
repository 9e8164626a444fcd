// Stand-in for the player library's progress timer: runs updateTask on the main thread every second.
package com.musiclib.player.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ProgressUpdater {
    public Runnable updateTask;
    public final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    private ScheduledFuture<?> future;

    public void startUpdate() {
        stopUpdate();
        future = executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.post(updateTask);
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopUpdate() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
    }
}

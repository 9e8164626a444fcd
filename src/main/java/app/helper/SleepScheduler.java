/*
 * Holds one pending playback stop on a shared single-thread scheduler, plus a flag saying it is
 * pending; cancelStop clears both, and PauseRunnable is the job that, when it fires, clears the
 * flag and pauses the player on the main thread.
 */
package app.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * The sleep scheduler: a stop scheduled after the chosen time, which pauses playback when it comes.
 */
public class SleepScheduler {
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public static ScheduledFuture<?> stopTask;
    /** True while a stop is scheduled. */
    public static boolean stopScheduled;

    /** Cancels the scheduled stop. */
    public static void cancelStop() {
        if (stopTask != null) {
            // Passing false lets a pause that is already running finish, so only a stop that has
            // not yet started is dropped.
            stopTask.cancel(false);
            stopTask = null;
        }
        stopScheduled = false;
    }

    public static class PauseRunnable implements Runnable {
        public final Context context;

        public PauseRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // The flag is cleared on the scheduler thread, before the pause itself reaches the
            // main thread.
            stopScheduled = false;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.transportControls.pause();
                }
            });
        }
    }
}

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
public class AudioFocusManager {
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public static ScheduledFuture<?> focusTask;
    /** True while a stop is scheduled. */
    public static boolean focusHeld;

    /** Cancels the scheduled stop. */
    public static void releaseFocus() {
        if (focusTask != null) {
            focusTask.cancel(false);
            focusTask = null;
        }
        focusHeld = false;
    }

    public static class AudioFocusRunnable implements Runnable {
        public final Context context;

        public AudioFocusRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            focusHeld = false;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playbackController.transportControls.pause();
                }
            });
        }
    }
}

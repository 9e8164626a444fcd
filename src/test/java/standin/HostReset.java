package standin;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Each Robolectric test has a new application and main looper, but static singletons outlive it:
 * EventBus's default instance keeps the last test's subscribers and its main-thread poster, whose
 * pending message the host dropped. A test starts with a fresh one, as a new process would.
 */
public class HostReset {
    /**
     * Clears the static default instance by reflection, so the next EventBus.getDefault() builds a
     * new one. Call it before anything subscribes.
     */
    public static void freshEventBus() throws ReflectiveOperationException {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}

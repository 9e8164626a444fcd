/*
 * Exercises DiskCache's object and byte storage under Robolectric. Objects stored with and without
 * a lifetime read back equal, and an expired or unknown key reads null. A store past the size
 * limit evicts the oldest file, even after a miss on a key that was never stored.
 */
package com.facebook.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
    private final DiskCache cache = DiskCache.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void keepsObjectsWithAndWithoutLifetime() {
        ArrayList<String> songs = new ArrayList<>(List.of("one", "two"));
        // The test takes -1 as no lifetime; the entry stored with 60 must still read back at once.
        cache.putObject("forever", songs, -1);
        cache.putObject("timed", songs, 60);
        assertEquals(songs, cache.getObject("forever"));
        assertEquals(songs, cache.getObject("timed"));
        assertNull(cache.getObject("missing"));
    }

    @Test
    public void anExpiredEntryReadsNull() throws InterruptedException {
        // A lifetime of 0 expires at once, and the 20 ms sleep makes sure the clock has moved past
        // it.
        cache.putObject("short", "value", 0);
        Thread.sleep(20);
        assertNull(cache.getObject("short"));
    }

    @Test
    public void aKeyReadButNeverStoredDoesNotStopEviction() throws Exception {
        // With a limit of 100, the two 60-byte files (120 in all) cannot both stay, so after
        // eviction exactly 60 must remain.
        DiskCache small = new DiskCache(Files.createTempDirectory("cache").toFile(), 100, Integer.MAX_VALUE);
        assertNull(small.getObject("never stored"));
        // The sleeps keep the stored times apart, so first is plainly the oldest file.
        Thread.sleep(5);
        small.putBytes("first", new byte[60]);
        Thread.sleep(5);
        // storing past the size limit evicts the oldest stored file
        Thread fill = new Thread(() -> small.putBytes("second", new byte[60]));
        // A daemon thread with a five-second join turns a put that hangs into a failed assertion
        // rather than a blocked run.
        fill.setDaemon(true);
        fill.start();
        fill.join(5000);
        assertFalse(fill.isAlive());
        assertEquals(60, small.store.totalSize.get());
    }
}

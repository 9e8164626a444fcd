/*
 * Checks that FlagStore starts with no flag on and that setAdFree persists. A separately built
 * FlagStore sees the flag after loadFlags, and sees it cleared after reloading.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlagStoreTest {
    @Test
    public void flagsAreStoredAndReadBack() {
        // Clearing the singleton makes getInstance build a fresh store for this test.
        FlagStore.instance = null;
        FlagStore flags = FlagStore.getInstance();
        flags.loadFlags();
        assertFalse(flags.isAnyEnabled());

        flags.setAdFree(true);
        FlagStore reloaded = new FlagStore();
        reloaded.loadFlags();
        assertTrue(reloaded.isAnyEnabled());

        flags.setAdFree(false);
        reloaded.loadFlags();
        assertFalse(reloaded.isAnyEnabled());
    }
}

/*
 * Checks that starting the application under Robolectric hands the same application object to
 * every static context holder read here. It also checks that the recommendation preferences are
 * loaded and that the player is left in a consistent state.
 */
package com.pelnotra.downloadmp3;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.helper.AppUtils;

import com.facebook.adds.VungleAdLoader;
import com.facebook.adds.data.AdManager;
import com.facebook.android.AppManager;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicAppTest {
    @Test
    public void theApplicationStartsWhole() {
        // onCreate has run without an exception escaping
        MusicApp app = (MusicApp) RuntimeEnvironment.getApplication();
        assertSame(app, MusicApp.appContext);
        assertSame(app, AppUtils.appContext);
        assertSame(app, AdManager.context);
        assertSame(app, VungleAdLoader.context);
        assertSame(app, AppManager.getInstance().adLoader);
        assertNotNull(AppUtils.recommendPrefs);
        MusicPlayerImpl player = (MusicPlayerImpl) MusicPlayerHolder.getPlayer();
        // An empty playlist is allowed; otherwise a song must already be set as now playing.
        assertTrue(player.getPlayList().isEmpty() || player.getNowPlayingSong() != null);
    }
}

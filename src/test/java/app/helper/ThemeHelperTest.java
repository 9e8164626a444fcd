package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.MusicTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThemeHelperTest {
    @Test
    public void theStoredThemeIsDrawnBlurredAndFadedBehindAView() throws InterruptedException {
        assertEquals(100, AppSettings.getTheme().colorValue);

        MusicTheme chosen = new MusicTheme(103);
        chosen.brightness = 5f;
        chosen.saturation = 0.6f;
        AppSettings.setTheme(chosen);

        View window = new View(MusicApp.appContext);
        ThemeHelper.applyBlur(window, -1f, -1f);
        for (int i = 0; i < 200 && window.getBackground() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        assertTrue(window.getBackground() instanceof BitmapDrawable);
        assertEquals(153, window.getBackground().getAlpha());
        int presetWidth = BitmapFactory.decodeResource(MusicApp.appContext.getResources(), R.drawable.theme33).getWidth();
        assertEquals(presetWidth / 4, ((BitmapDrawable) window.getBackground()).getBitmap().getWidth());
    }
}

/*
 * Entry screen shown before MainActivity. It preloads native ads, turns on ad-free mode when a
 * stored flag is set, and requests audio and storage permissions. It then picks a layout: when
 * AppSettings reports a splash start, a splash with a start button and a privacy policy link;
 * otherwise a welcome layout that opens MainActivity after one second. Either path ends by
 * starting MainActivity with a fade-in and finishing this screen.
 */
package com.pelnotra.downloadmp3.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.async.task.TaskRunner;
import app.core.FlagStore;
import app.core.MusicUtils;
import app.helper.AppSettings;
import app.helper.AppUtils;
import app.helper.PrefsHolder;
import app.ui.action.PrivacyPolicySpan;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    public void finish() {
        // Replaces the default exit animation with a fade-out.
        overridePendingTransition(0, R.anim.mi_fade_out);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the base onCreate throws, everything else is skipped and the screen goes straight to
        // MainActivity.
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable ex) {
            ex.printStackTrace();
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(0, R.anim.mi_fade_in);
            finish();
            return;
        }

        // Ad loading failures are printed and do not stop startup; the first failure skips the
        // remaining loads in the block.
        try {
            com.facebook.adds.NativeAdLoader.load("YOUR_PLACEMENT_ID_1");
            com.facebook.adds.NativeAdLoader.load("YOUR_PLACEMENT_ID_2");
            com.facebook.adds.NativeAdLoader.load("YOUR_PLACEMENT_ID_3");
            com.facebook.adds.NativeAdLoader.load("YOUR_PLACEMENT_ID_4");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        // A true value turns on ad-free mode in FlagStore; a false or missing value leaves it
        // unchanged.
        if (PrefsHolder.getInstance(MusicApp.appContext).prefs.getBoolean("playering_swtich", false)) {
            FlagStore.getInstance().setAdFree(true);
        }

        // Runtime permissions are requested only from Android 6.0 (M) on, and only the missing
        // ones, all under request code 0x0065 (101); the layout below is set without waiting for
        // the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasRecordPermission = MusicUtils.hasRecordAudioPermission(MusicApp.appContext);
            boolean hasStoragePermission = MusicUtils.hasReadStoragePermission(MusicApp.appContext);
            if (!hasRecordPermission && !hasStoragePermission) {
                ActivityCompat.requestPermissions(this, new String[]{
                        "android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                }, 0x0065);
            } else if (!hasRecordPermission) {
                ActivityCompat.requestPermissions(this, new String[]{
                        "android.permission.RECORD_AUDIO",
                }, 0x0065);
            } else if (!hasStoragePermission) {
                ActivityCompat.requestPermissions(this, new String[]{
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                }, 0x0065);
            }
        }



        //Splash start layout.


        if (AppSettings.isSplashStart()) {

            // Writes false under the splash preference key and starts install referrer setup
            // before the splash layout is shown.
            PrefsHolder.getInstance(MusicApp.appContext).put("splahstart", false);
            AppUtils.initInstallReferrer();


            setContentView(R.layout.splash_init_layout);


            View musicStartbtn = this.findViewById(R.id.music_start_btn);
            musicStartbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    WelcomeActivity.this.startActivity(intent);
                    WelcomeActivity.this.overridePendingTransition(0, R.anim.mi_fade_in);
                    finish();
                }
            });



            // Formats the consent text with the app name, then makes the privacy policy substring
            // clickable through PrivacyPolicySpan; LinkMovementMethod lets the span receive taps,
            // and the transparent highlight hides the pressed background. If the substring is
            // absent, indexOf returns -1, setSpan throws, and the catch leaves the text unset.
            try {
                String appName = MusicApp.appContext.getString(R.string.app_name);
                String fmt = String.format(this.getString(R.string.ppoliy_service), appName);

                TextView privateTv = findViewById(R.id.private_text_tv);
                String strPrivate = this.getString(R.string.ppoliy_text2);
                SpannableStringBuilder privateSpannable = new SpannableStringBuilder(fmt);
                int indexOf = fmt.indexOf(strPrivate);
                privateSpannable.setSpan(new PrivacyPolicySpan(this), indexOf, indexOf + strPrivate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                privateTv.setHighlightColor(Color.TRANSPARENT);
                privateTv.setText(privateSpannable);
                privateTv.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Throwable ex) {
                ex.getMessage();
            }
        } else {
            setContentView(R.layout.welcome_layout);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    WelcomeActivity.this.startActivity(intent);
                    WelcomeActivity.this.overridePendingTransition(0, R.anim.mi_fade_in);
                    finish();
                }
            };

            // Opens MainActivity after 1000 ms, posted on the main handler.
            TaskRunner.getInstance().mainHandler.postDelayed(runnable, 1000);
        }

        // Runs for both layouts, so each must contain a container view; a positive virtual bar
        // height becomes its top margin, with the params replaced by FrameLayout ones.
        LinearLayout container = findViewById(R.id.container);

        try {
            int virtualBarHeight = AppUtils.getVirtualBarHeight(this);
            if (virtualBarHeight > 0) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(container.getLayoutParams());
                lp.setMargins(0, virtualBarHeight, 0, 0);
                container.setLayoutParams(lp);
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

}

/*
 * Shows a full-screen torch image whose taps toggle the flash of the first camera listed by
 * CameraManager. lightOn mirrors the flash only after setTorchMode succeeds. onDestroy switches a
 * lit flash off so it is not left on after the screen closes.
 */
package com.pelnotra.downloadmp3.ui.flashlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.musicdownload.mp3download.musicto.R;

/**
 * 手电筒: a torch picture; a tap turns the camera flash on or off.
 */
public class FlashligthActivity extends AppCompatActivity {
    public ImageView lightView;
    /**
     * Stays false until a setTorchMode call succeeds; a tap requests the opposite of this value.
     */
    public boolean lightOn;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, FlashligthActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.light);
        lightView = new ImageView(this);
        lightView.setId(R.id.light_iv);
        lightView.setImageResource(R.drawable.torch_without_light);
        lightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLight(!lightOn);
            }
        });
        root.addView(lightView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    /**
     * The picture changes only when the flash of the first camera really switched.
     */
    public void setLight(boolean on) {
        try {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            // An empty camera id list makes the index throw, and setTorchMode throws when the
            // camera is busy or has no flash unit. All of these land in the catch.
            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], on);
        } catch (Throwable e) {
            e.printStackTrace();
            // Returning here leaves lightOn and the picture as they were, so a failed tap changes
            // nothing on screen.
            return;
        }
        lightOn = on;
        lightView.setImageResource(on ? R.drawable.torch_with_light : R.drawable.torch_without_light);
    }

    @Override
    public void onDestroy() {
        // Only a lit flash is switched off, and this runs before super.onDestroy.
        if (lightOn) {
            setLight(false);
        }
        super.onDestroy();
    }
}

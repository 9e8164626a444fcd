package com.pelnotra.downloadmp3.ui.flashlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The drawer's flashlight: one button that turns the camera torch on and off; leaving turns it off.
 */
public class FlashligthActivity extends AppCompatActivity {
    public ToggleButton torchButton;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, FlashligthActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        torchButton = new ToggleButton(this);
        torchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                setTorch(isChecked);
            }
        });
        FrameLayout root = new FrameLayout(this);
        root.addView(torchButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    @Override
    public void onPause() {
        super.onPause();
        torchButton.setChecked(false);
    }

    /** Switches the torch of the first camera that has a flash. */
    public void setTorch(boolean on) {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    manager.setTorchMode(id, on);
                    return;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}

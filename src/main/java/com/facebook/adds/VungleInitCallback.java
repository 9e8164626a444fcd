package com.facebook.adds;

import com.vungle.warren.InitCallback;

/**
 * Answers Vungle's start-up; nothing waits for it.
 */
public class VungleInitCallback implements InitCallback {
    /**
     * Start-up success triggers nothing here.
     */
    @Override
    public void onSuccess() {
    }
}

package com.pelnotra.downloadmp3.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner the mini player shows in place of its play button while a song loads.
 */
public class LoadingProgressBar extends ProgressBar {
    /**
     * Adds nothing to ProgressBar; the constructors pass straight through.
     */
    public LoadingProgressBar(Context context) {
        super(context);
    }

    public LoadingProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LoadingProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}

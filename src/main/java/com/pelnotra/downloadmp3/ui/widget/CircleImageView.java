package com.pelnotra.downloadmp3.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round album cover of the player screen, drawn by hdodenhof's CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    /**
     * Adds nothing; all three constructors pass straight to the library view.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CircleImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}

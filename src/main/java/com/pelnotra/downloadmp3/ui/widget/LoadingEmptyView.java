/*
 * A FrameLayout overlay with a centred spinner and a centred message. showLoading and showEmpty
 * each make the overlay visible and show exactly one of the two children. hide removes the whole
 * overlay and leaves the children's states untouched.
 */
package com.pelnotra.downloadmp3.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list while it loads (a spinner) or when it has nothing to show (a message).
 */
public class LoadingEmptyView extends FrameLayout {
    public ProgressBar progressBar;
    public TextView emptyText;

    /**
     * Only the inflation constructor is defined, so code cannot build this view from a Context
     * alone. The message starts GONE, so a new view shows the spinner.
     */
    public LoadingEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setVisibility(GONE);
        addView(emptyText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
    }

    public void showEmpty(String text) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        emptyText.setText(text);
        emptyText.setVisibility(VISIBLE);
    }

    /**
     * The next showLoading or showEmpty restores visibility and picks the child again.
     */
    public void hide() {
        setVisibility(GONE);
    }
}

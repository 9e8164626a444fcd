package com.pelnotra.downloadmp3.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The layout manager of the player's queue list.
 */
public class CustomLayoutManager extends LinearLayoutManager {
    /**
     * LinearLayoutManager's default: vertical and not reversed.
     */
    public CustomLayoutManager(Context context) {
        super(context);
    }
}

/*
 * Draws a fixed row of five star images whose leading entries are marked as selected, and rebuilds
 * the row on every rating change.
 */
package com.facebook.adds.adrecom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.android.util.RecomUtils;

import com.facebook.adds.R;

public class StarViewlev extends LinearLayout {

        public StarViewlev(Context context) {
                super(context);
        }

        public StarViewlev(Context context, AttributeSet attrs) {
                super(context, attrs);
        }

        @SuppressLint("NewApi")
        public StarViewlev(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
        }

        /**
         * Always adds exactly five stars after clearing the old ones, so repeated calls never
         * stack rows. A rating of 0 is treated as 5, values above 5 select all stars, and negative
         * values select none. For example, rating 3 gives stars 0 to 2 selected and stars 3 and 4
         * unselected.
         */
        public void setRating(int rating) {
                this.removeAllViews();
                if (rating == 0) {
                        rating = 5;
                }
                for (int i = 0; i < 5; i++) {
                        ImageView imageView = new ImageView(getContext());
                        // Each star gets 2 units of horizontal padding and an 18 by 18 size, both
                        // converted from dp with RecomUtils.dpToPx.
                        imageView.setPadding((int) RecomUtils.dpToPx(getContext(), 2), 0, (int) RecomUtils.dpToPx(getContext(), 2), 0);
                        LayoutParams params = new LayoutParams((int) RecomUtils.dpToPx(getContext(), 18), (int) RecomUtils.dpToPx(getContext(), 18));

                        // Star index i is selected while i is below the rating.
                        if (i < rating) {
                                imageView.setImageResource(R.drawable.recom_star_sel2);
                        } else {
                                imageView.setImageResource(R.drawable.recom_star_nor2);
                        }
                        addView(imageView, params);
                }
        }

}

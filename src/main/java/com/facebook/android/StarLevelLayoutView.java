/*
 * Builds a row of five star images for a rating, using its own selected and unselected drawables.
 */
package com.facebook.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.android.util.RecomUtils;

public class StarLevelLayoutView extends LinearLayout{

		public StarLevelLayoutView(Context context) {
			super(context);
		}

		public StarLevelLayoutView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		
		@SuppressLint("NewApi")
		public StarLevelLayoutView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		/**
		 * Clears the row and always adds five stars, so repeated calls replace the row rather than
		 * extend it. A rating of 0 counts as 5, anything above 5 selects all stars, and a negative
		 * rating selects none. For example, rating 4 marks stars 0 to 3 selected and star 4
		 * unselected.
		 */
		public void setRating(int rating) {
			this.removeAllViews();
			if( rating == 0 ) {
				rating = 5;
			}
			for( int i = 0; i < 5; i++  ) {
				ImageView imageView = new ImageView(getContext());
				// Each star has 2 units of side padding and an 18 by 18 size, both converted
				// from dp with RecomUtils.dpToPx.
				imageView.setPadding((int) RecomUtils.dpToPx(getContext(), 2), 0, (int) RecomUtils.dpToPx(getContext(), 2), 0);
				LayoutParams params = new LayoutParams((int) RecomUtils.dpToPx(getContext(), 18),  (int) RecomUtils.dpToPx(getContext(), 18));
				
				if( i < rating ) {
					imageView.setImageResource(R.drawable.recom_star_sel);
				}else {
					imageView.setImageResource(R.drawable.fb_rom_star_nor);
				}
				addView(imageView, params);
			}
		}
		

	
}

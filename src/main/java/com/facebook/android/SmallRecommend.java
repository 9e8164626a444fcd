/*
 * Floating recommendation icon that an Activity places over its content view to promote one
 * FBRecom entry. create inflates it and stores the activity. bind attaches the entry, a random
 * icon, click handlers and one of two attention animations. show and hide add the view to the
 * content view and remove it. Clicks record the package through AppUtils and ask AppManager to
 * refresh, and detaching from the window clears the animations and drops the activity reference.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.helper.AppUtils;

import com.facebook.android.anim.Rotate3dAnimation;
import com.facebook.android.bean.FBRecom;
import com.facebook.android.util.RecomUtils;

public class SmallRecommend extends FrameLayout {

        public ImageView closeIcon;
        public android.view.View Recommend_View;
        public ImageView recommendIcon;
        public Activity activity;
        public FBRecom recommend;
        
        public SmallRecommend(Context context) {
                super(context);
        }
        
        /**
         * The cast requires the root of small_recommend_layout to be this class. The view is
         * inflated without a parent and is attached later by show.
         */
        public static SmallRecommend create(Activity activity) {
                SmallRecommend dialog = (SmallRecommend) LayoutInflater.from(activity)
                                .inflate(R.layout.small_recommend_layout, null);
                dialog.activity = activity;
                return dialog;
        }
        
        /**
         * 显示推荐icon
         */
        public void show() {
       		try {
        			// Any view already carrying the small_recomon id, including this one if it is
        			// shown, is removed first, and this view then takes that id, so repeated calls
        			// leave at most one such view. Without an activity nothing is added, but the
        			// AppManager refresh still runs.
        			if( activity != null ) {
        				View oldRoot = ((ViewGroup)this.activity.findViewById(android.R.id.content)).findViewById(R.id.small_recomon);
        	       	 	if( oldRoot != null ) {
        					((ViewGroup)this.activity.findViewById(android.R.id.content)).removeView(oldRoot);
        	       	 	}
                      this.setId(R.id.small_recomon);
        				((ViewGroup)this.activity.findViewById(android.R.id.content)).addView(this);
        			}
        			 AppManager.getInstance().refresh();
        		} catch (Throwable e) {
        			e.printStackTrace();
        		}
                
        }
        
        @Override
        public void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                // Clearing both animations stops the repeating flip or the shake. Once activity is
                // null, a later hide only sets GONE.
                Recommend_View.clearAnimation();
                activity = null;
                recommendIcon.clearAnimation();
        }
        
        @Override
        public void onFinishInflate() {
                super.onFinishInflate();
                // Looks up the three child views once inflation completes. bind and
                // onDetachedFromWindow use them.
                recommendIcon = findViewById(R.id.recommend_icon);
                closeIcon = findViewById(R.id.close_icon);
                Recommend_View = findViewById(R.id.recommend_view);
        }
        
        public SmallRecommend(Context context, AttributeSet attrs) {
                super(context, attrs);
        }
        
        public SmallRecommend(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
        }
        
        /**
         * 隐藏推荐icon
         */
        public void hide() {
        	 try {
                 // The view is removed only while an activity is held and the view has a parent,
                 // and it always ends up GONE. A later show adds it again but does not change its
                 // visibility.
                 if( this.activity != null && this.getParent() != null) {
                	 ((ViewGroup)this.activity.findViewById(android.R.id.content)).removeView(this);                                
                 }
                 this.setVisibility(GONE);
        	} catch (Throwable e) {
        		e.printStackTrace();
        	}
        }
        
        /**
         * Must be called after inflation, because the icon, close and container views are looked
         * up in onFinishInflate. adIcons is indexed from 0 to 3, so it needs at least four
         * entries.
         */
        public SmallRecommend bind(final FBRecom recom) {
                this.recommend = recom;
                // A new random icon is chosen on every bind, so binding again can change the
                // picture.
                this.recommendIcon.setImageResource(RecomUtils.adIcons[RecomUtils.random
                                .nextInt(4)]);
                recommendIcon.setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View view)
                        {
                                // In both click handlers, the package is recorded with the current time
                                // before the recommendation is refreshed, and the view is hidden.
                                AppUtils.record(recom.package_name, AppUtils.currentTime());
                                // Only the icon click notifies AppManager's listener, which must
                                // be set, and opens the package. The close icon hides the view
                                // without notifying.
                                AppManager.getInstance().listener.onRecommendClick(recom);
                                AppUtils.openPackage(recom.package_name);
                                SmallRecommend.this.hide();
                                AppManager.getInstance().refresh();
                        }
                });
                
                closeIcon.setOnClickListener(new OnClickListener()
                {
                        
                        @Override
                        public void onClick(View view)
                        {
                                SmallRecommend.this.hide();
                                AppUtils.record(recom.package_name, AppUtils.currentTime());
                                AppManager.getInstance().refresh();
                        }
                });
                // Math.random returns a value in [0, 1), so each animation is picked about half
                // the time.
                double ra = Math.random();
                if (ra >= 0.5d)
                {
                        Rotate3dAnimation flip = new Rotate3dAnimation(0,
                                        180,
                                        RecomUtils.dpToPx(AppManager.context, 70f)/2f,
                                        RecomUtils.dpToPx(AppManager.context, 70f)/2f,
                                        0f,
                                        true);
                        // With 2000 ms and repeatCount 3, the flip plays four times, 8 seconds in
                        // all, and fillAfter keeps its final frame. Half of 70 dp is passed twice
                        // alongside the 0 and 180 values.
                        flip.setDuration(2000);
                        flip.setFillAfter(true);
                        flip.setRepeatCount(3);
                        flip.setInterpolator(new LinearInterpolator());
                        recommendIcon.startAnimation(flip);
                }else{
                        // Rotates the container about its own center. CycleInterpolator(7) makes
                        // the angle swing between -20 and 20 degrees seven times within 4000 ms,
                        // about 571 ms per cycle, and the shake plays once.
                        android.view.animation.RotateAnimation shake = new android.view.animation.RotateAnimation(0,
                                        20,
                                        android.view.animation.Animation.RELATIVE_TO_SELF,
                                        0.5f,
                                        android.view.animation.Animation.RELATIVE_TO_SELF,
                                        0.5f);
                        shake.setInterpolator(new android.view.animation.CycleInterpolator(7));
                        shake.setDuration(4000);
                        Recommend_View.startAnimation(shake);
                }
                return this;
                
        }
        
}

/*
 * ViewPager whose page-scroll duration can be fixed by swapping its private scroller through
 * reflection.
 */
package com.studio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class CutomViewpager extends ViewPager {

    public CutomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces ViewPager's private scroller with one whose page scrolls always take the given
     * time.
     */
    public void setDurationScroll(final int millis) {
        try {
            // The field is looked up on ViewPager itself because getDeclaredField only sees fields
            // declared on that exact class. If the lookup or the set fails, the exception is
            // printed and the existing scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The duration ViewPager asks for is ignored and millis is passed instead, so
                    // a value of 1000 makes every page settle take one second.
                    super.startScroll(startX, startY, dx, dy, millis);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

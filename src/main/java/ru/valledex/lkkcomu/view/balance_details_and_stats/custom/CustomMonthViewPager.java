/*
 * A ViewPager whose swipe paging can be switched off. While pagingEnabled is false, both touch
 * callbacks return false without calling the ViewPager versions, so the pager neither intercepts
 * nor consumes gestures and stays on its current page.
 */
package ru.valledex.lkkcomu.view.balance_details_and_stats.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomMonthViewPager extends ViewPager {

    /**
     * Starts true, so paging works until it is cleared. The field is public, so it can be set
     * directly or through setPagingEnabled.
     */
    public boolean pagingEnabled = true;

    public CustomMonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the parent never sees the event while paging is disabled.
        // Returning false leaves the gesture to child views.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Swiping between pages works only while paging is enabled
        return pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}

// Stand-in for the library com.nshmura:recyclertablayout (RecyclerTabLayout), which no registry here serves.
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal list of tabs for a ViewPager. The tabs come from a {@link Adapter}; the selected
 * page is kept in the adapter's indicator position, a page change rebinds the tabs and scrolls to
 * the selected one, and tapping a tab selects its page.
 */
public class RecyclerTabLayout extends RecyclerView {

    private Adapter<?> tabAdapter;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            };

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerTabLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setItemAnimator(null);
        final GestureDetector tapDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        View child = findChildViewUnder(e.getX(), e.getY());
                        if (child == null || viewPager == null) {
                            return false;
                        }
                        int position = getChildAdapterPosition(child);
                        if (position != NO_POSITION) {
                            viewPager.setCurrentItem(position, true);
                            return true;
                        }
                        return false;
                    }
                });
        // Taps switch pages for any tab adapter here, while in the library its default adapter
        // handles tab clicks.
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                tapDetector.onTouchEvent(e);
                // The tab views still get the event, so their own click handling keeps working.
                return false;
            }
        });
    }

    /** Shows the adapter's tabs and follows the adapter's ViewPager. */
    public void setUpWithAdapter(Adapter<?> adapter) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        tabAdapter = adapter;
        viewPager = adapter.getViewPager();
        if (viewPager.getAdapter() == null) {
            throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        setAdapter(adapter);
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        if (tabAdapter == null) {
            return;
        }
        // The selected tab is marked only by the adapter's indicator position here, while the
        // library also draws an indicator line under it that moves as the page scrolls.
        tabAdapter.setCurrentIndicatorPosition(position);
        tabAdapter.notifyDataSetChanged();
        if (position >= 0 && position < tabAdapter.getItemCount()) {
            scrollToPosition(position);
        }
    }

    /** Base adapter for the tabs of one ViewPager. */
    public abstract static class Adapter<T extends RecyclerView.ViewHolder>
            extends RecyclerView.Adapter<T> {

        protected ViewPager mViewPager;
        protected int mIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
            mIndicatorPosition = viewPager.getCurrentItem();
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        public void setCurrentIndicatorPosition(int indicatorPosition) {
            mIndicatorPosition = indicatorPosition;
        }

        public int getCurrentIndicatorPosition() {
            return mIndicatorPosition;
        }
    }
}

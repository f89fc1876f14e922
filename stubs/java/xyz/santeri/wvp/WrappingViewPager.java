// Stand-in for the library xyz.santeri:wrapping-view-pager (WrappingViewPager), which no registry here serves.
package xyz.santeri.wvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose height wraps the page being shown. Unless its height is fixed (EXACTLY), it
 * measures its pages with an unbounded height and takes the height of the current page; until
 * the pages have been laid out, and so can be told apart, it takes the tallest page. It measures
 * again whenever another page is selected.
 */
public class WrappingViewPager extends ViewPager {

    private int lastPageHeight = -1;

    public WrappingViewPager(Context context) {
        this(context, null);
    }

    public WrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass creates the pages (ViewPager populates them while measuring).
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        int pageHeight = measurePageHeight();
        int height = pageHeight + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        lastPageHeight = pageHeight;
        // The new height takes effect at once; the library animates a change of height between
        // pages over a duration that can be set.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After the first layout the current page can be found by its position; measure again
        // if its height differs from the one used.
        if (lastPageHeight >= 0 && measurePageHeight() != lastPageHeight) {
            post(this::requestLayout);
        }
    }

    private int measurePageHeight() {
        int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(pageWidth, 0), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int tallest = 0;
        int current = -1;
        boolean laidOut = false;
        int step = pageWidth + getPageMargin();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || isDecor(child)) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int h = child.getMeasuredHeight();
            tallest = Math.max(tallest, h);
            if (child.getWidth() > 0 && step > 0) {
                laidOut = true;
                int position = Math.round((child.getLeft() - getPaddingLeft()) / (float) step);
                if (position == getCurrentItem()) {
                    current = h;
                }
            }
        }
        return laidOut && current >= 0 ? current : tallest;
    }

    private static boolean isDecor(View child) {
        return child.getLayoutParams() instanceof LayoutParams
                && ((LayoutParams) child.getLayoutParams()).isDecor;
    }
}

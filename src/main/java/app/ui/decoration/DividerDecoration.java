/*
 * Draws a Drawable between the items of a RecyclerView that uses a LinearLayoutManager, in either
 * orientation. getItemOffsets reserves the drawable's intrinsic height (vertical) or width
 * (horizontal) before every item after the first. onDraw paints the drawable into that reserved
 * gap and can add dividers before the first and after the last visible child. A null drawable
 * turns off both the offsets and the drawing.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;
    /**
     * These two flags only affect onDraw, and getItemOffsets reserves no extra room for them.
     */
    public boolean drawBeforeFirst = false;
    public boolean drawAfterLast = false;

    public DividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    public DividerDecoration(Drawable divider, boolean drawBeforeFirst, boolean drawAfterLast) {
        this(divider);
        this.drawBeforeFirst = drawBeforeFirst;
        this.drawAfterLast = drawAfterLast;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider == null) {
            return;
        }
        // Position 0 gets no gap. So does a view with no adapter position (NO_POSITION is -1),
        // such as one being removed.
        if (parent.getChildAdapterPosition(view) < 1) {
            return;
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            super.onDraw(c, parent, state);
            return;
        }

        // Bounds not set for the current orientation stay 0
        int left = 0, right = 0, top = 0, bottom = 0, size;
        int orientation = getOrientation(parent);
        int childCount = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            size = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else { //horizontal
            size = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // This is a child index, not an adapter position. With drawBeforeFirst false, the first
        // visible child gets no divider from this loop, whatever its adapter position.
        int from = drawBeforeFirst ? 0 : 1;

        for (int i = from; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Only items after the first have the gap that getItemOffsets reserved before them.
            int gap = parent.getChildAdapterPosition(child) > 0 ? size : 0;
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Example, vertical with size 2: a child whose top is 100 and whose topMargin is 4
                // gets a divider from 94 to 96, inside the reserved gap just above its margin.
                top = child.getTop() - params.topMargin - gap;
                bottom = top + size;
            } else { //horizontal
                left = child.getLeft() - params.leftMargin - gap;
                right = left + size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        // This divider sits just past the last visible child's margin, in space that
        // getItemOffsets did not reserve.
        if (drawAfterLast && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + size;
            } else { //horizontal
                left = child.getRight() + params.rightMargin;
                right = left + size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Any LinearLayoutManager subclass, such as GridLayoutManager, passes this check. Other layout
     * managers make getItemOffsets and onDraw throw once a divider is set.
     */
    public final int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}

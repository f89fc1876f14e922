// Stand-in for the library net.cachapa.expandablelayout (ExpandableLayout), which no registry here serves.
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A frame layout that shows its children expanded or collapsed. Its measured height is the
 * children's height times the expansion fraction (0 collapsed, 1 expanded), and the children are
 * clipped to it, so nothing shows while collapsed; the children's own visibility is left alone.
 * Every change of the fraction is reported to the listener with the state.
 *
 * The app calls the collapse, expand and toggle members by their obfuscated names {@code c},
 * {@code d} and {@code g}; both names are provided.
 */
public class ExpandableLayout extends FrameLayout {

    /** Expansion states as passed to {@link OnExpansionUpdateListener}. */
    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        /**
         * @param expansionFraction 0 when collapsed, 1 when expanded
         * @param state one of the {@link State} values
         */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final int DEFAULT_DURATION = 300;

    private int duration = DEFAULT_DURATION;
    /**
     * The fraction is not saved in the view's instance state here, so a recreated view starts
     * again from el_expanded; the library saves and restores it.
     */
    private float expansion;
    private int state;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /**
     * Only vertical expansion is done: android:orientation and el_parallax are not read here,
     * whereas the library can also expand horizontally and shift its children with parallax.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(true);
        if (attrs != null) {
            duration = attrs.getAttributeIntValue(APP_NS, "el_duration", DEFAULT_DURATION);
            boolean expanded = attrs.getAttributeBooleanValue(APP_NS, "el_expanded", false);
            expansion = expanded ? 1f : 0f;
        }
        state = expansion == 0f ? State.COLLAPSED : State.EXPANDED;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    /** Collapses when expanded (or expanding), expands otherwise, with animation. */
    public void toggle() {
        if (isExpanded()) {
            collapse(true);
        } else {
            expand(true);
        }
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    /** Obfuscated name of {@link #collapse(boolean)}. */
    public void c(boolean animate) {
        collapse(animate);
    }

    /** Obfuscated name of {@link #expand(boolean)}. */
    public void d(boolean animate) {
        expand(animate);
    }

    /** Obfuscated name of {@link #toggle()}. */
    public void g() {
        toggle();
    }

    private void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded()) {
            return;
        }
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animate && duration > 0) {
            animateTo(target);
        } else {
            setExpansion(target);
        }
    }

    private void animateTo(final float target) {
        final int movingState = target == 0f ? State.COLLAPSING : State.EXPANDING;
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(expansion, target);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(a -> {
            if (animator == valueAnimator) {
                update((Float) a.getAnimatedValue(), movingState);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == valueAnimator) {
                    animator = null;
                }
                if (!canceled) {
                    setExpansion(target);
                }
            }
        });
        animator = valueAnimator;
        state = movingState;
        valueAnimator.start();
    }

    /** Sets the fraction directly; 0 and 1 end in the COLLAPSED and EXPANDED states. */
    private void setExpansion(float value) {
        float clamped = Math.max(0f, Math.min(1f, value));
        int newState;
        if (clamped == 0f) {
            newState = State.COLLAPSED;
        } else if (clamped == 1f) {
            newState = State.EXPANDED;
        } else {
            newState = clamped < expansion ? State.COLLAPSING : State.EXPANDING;
        }
        update(clamped, newState);
    }

    private void update(float value, int newState) {
        expansion = Math.max(0f, Math.min(1f, value));
        state = newState;
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(expansion, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = Math.round(getMeasuredHeight() * expansion);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running animation jumps to its end state.
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}

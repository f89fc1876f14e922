/*
 * Puts an AppCompatButton and a small indeterminate ProgressBar in this FrameLayout, both centred.
 * The loading flag switches which of them is visible and blocks clicks. setEnabled and
 * setOnClickListener are forwarded to the inner button. The label is read from android:text only
 * once, in the constructor, and no other layout attribute reaches the button.
 */
package ru.valledex.lkkcomu.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that can be swapped for a progress indicator while its action runs. The button and the
 * progress bar are built in code; the label comes from android:text of the layout.
 *
 * While loading the button is invisible, so it keeps its size but takes no taps, and the progress
 * bar is shown in its place. Click listeners set on this view go to the inner button and receive
 * this view, not the button.
 */
public class ProgressButtonView extends FrameLayout {

    /**
     * The attribute set passed to obtainStyledAttributes; index 0 of the result is android:text.
     */
    private static final int[] TEXT_ATTRS = new int[]{android.R.attr.text};

    private final AppCompatButton button;

    private final ProgressBar progressBar;

    /**
     * The click wrapper reads it when a tap happens, so a listener set before loading still
     * ignores taps once loading starts.
     */
    private boolean loading = false;

    public ProgressButtonView(Context context) {
        this(context, null);
    }

    public ProgressButtonView(Context context, @Nullable AttributeSet attrs) {
        // Passing 0 means no default style attribute is applied to this view.
        this(context, attrs, 0);
    }

    public ProgressButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // button is null until it is assigned here, which is why setEnabled checks it before using
        // it.
        button = new AppCompatButton(context);
        // Only android:text is read for the button. Every other attribute in the layout applies to
        // this FrameLayout, because the button is created with the context alone.
        TypedArray array = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        try {
            CharSequence text = array.getText(0);
            if (text != null) {
                button.setText(text);
            }
        } finally {
            // Recycling in finally releases the TypedArray even if reading the text throws.
            array.recycle();
        }
        // android:enabled of the layout is applied to this view only, so the button copies it.
        button.setEnabled(isEnabled());
        // Full width lets the button fill this view, and wrap-content height lets the button's
        // height decide the view's height.
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        // Starts out GONE, so it takes no space until loading begins.
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public boolean getLoading() {
        return loading;
    }

    /**
     * true hides the button and shows the progress bar, false brings the button back. Setting the
     * same state again changes nothing.
     */
    public void setLoading(boolean loading) {
        // For example, calling setLoading(true) twice changes visibility only once, and a later
        // setLoading(false) restores VISIBLE on the button and GONE on the progress bar.
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        button.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as setLoading: shows the progress in place of the button while show is true.
     */
    public void showProgress(boolean show) {
        setLoading(show);
    }

    /**
     * Enables or disables the inner button together with this view.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // super runs first, so this view's enabled state changes even while button is still null.
        super.setEnabled(enabled);
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    /**
     * The listener is set on the inner button and called with this view; null removes it. Taps
     * during loading are ignored.
     */
    @Override
    public void setOnClickListener(@Nullable final OnClickListener listener) {
        if (listener == null) {
            button.setOnClickListener(null);
            return;
        }
        // A new wrapper is created on every call and replaces any earlier listener on the button.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // loading is checked when the tap happens, not when the listener was set.
                if (!loading) {
                    listener.onClick(ProgressButtonView.this);
                }
            }
        });
    }
}

// Stand-in for the library com.chaos.view:pinview (PinView), which no registry here serves.
package com.chaos.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An edit text for a PIN code of a fixed number of cells. The cell count limits the input length.
 */
public class PinView extends AppCompatEditText {

    /**
     * Unlike PinView, which draws a box or line for each cell, this stub draws nothing of its own
     * and shows the input as a plain edit text.
     */
    private int itemCount = 4;

    public PinView(Context context) {
        super(context);
        applyItemCount();
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyItemCount();
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyItemCount();
    }

    /** Sets the number of cells; input longer than this is cut off. */
    public void setItemCount(int count) {
        itemCount = Math.max(0, count);
        applyItemCount();
        CharSequence text = getText();
        if (text != null && text.length() > itemCount) {
            setText(text.subSequence(0, itemCount));
        }
    }

    private void applyItemCount() {
        // Other filters stay; only an earlier length limit is replaced.
        List<InputFilter> filters = new ArrayList<>();
        InputFilter[] current = getFilters();
        if (current != null) {
            for (InputFilter filter : current) {
                if (!(filter instanceof InputFilter.LengthFilter)) {
                    filters.add(filter);
                }
            }
        }
        filters.add(new InputFilter.LengthFilter(itemCount));
        setFilters(filters.toArray(new InputFilter[0]));
    }
}

// Stand-in for the library fr.ganfra:material-spinner (MaterialSpinner), which no registry here serves.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that can carry an error message and a hint. With a hint (attribute ms_hint), position 0 is the hint,
 * so the adapter's items start at position 1 and getItemAtPosition(0) gives the hint text. The error is kept and drawn in red along the bottom
 * edge of the spinner, over a red underline; a null or empty error clears it.
 */
public class MaterialSpinner extends AppCompatSpinner {

    private static final int ERROR_COLOR = Color.parseColor("#D32F2F");

    private CharSequence error;
    private final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialSpinner(Context context) {
        super(context);
        initPaints();
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        readHint(attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        readHint(attrs);
    }

    private CharSequence hint;
    private static final Object HINT_TAG = new Object();

    private void readHint(AttributeSet attrs) {
        int attr = getResources().getIdentifier("ms_hint", "attr", getContext().getPackageName());
        if (attr == 0 || attrs == null) return;
        android.content.res.TypedArray a = getContext().obtainStyledAttributes(attrs, new int[] {attr});
        hint = a.getText(0);
        a.recycle();
    }

    /** As on a device, selecting the position already selected reports no new selection. */
    @Override
    public void setSelection(int position) {
        if (position != getSelectedItemPosition() || getOnItemSelectedListener() == null) super.setSelection(position);
    }

    @Override
    public void setAdapter(android.widget.SpinnerAdapter adapter) {
        super.setAdapter(hint == null || adapter == null ? adapter : new HintAdapter(adapter));
    }

    /** Puts the hint before the wrapped adapter's items and passes its changes on. */
    private class HintAdapter extends android.widget.BaseAdapter {
        private final android.widget.SpinnerAdapter items;

        HintAdapter(android.widget.SpinnerAdapter items) {
            this.items = items;
            items.registerDataSetObserver(new android.database.DataSetObserver() {
                @Override public void onChanged() { notifyDataSetChanged(); }
                @Override public void onInvalidated() { notifyDataSetInvalidated(); }
            });
        }

        @Override public int getCount() { return items.getCount() + 1; }
        @Override public Object getItem(int position) { return position == 0 ? hint : items.getItem(position - 1); }
        @Override public long getItemId(int position) { return position == 0 ? -1 : items.getItemId(position - 1); }
        @Override
        public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
            return position == 0 ? hintView(parent) : items.getView(position - 1, reusable(convertView), parent);
        }

        @Override
        public android.view.View getDropDownView(int position, android.view.View convertView, android.view.ViewGroup parent) {
            return position == 0 ? hintView(parent) : items.getDropDownView(position - 1, reusable(convertView), parent);
        }

        /** A spinner has one view type, so a recycled hint row is not handed to the items' adapter. */
        private android.view.View reusable(android.view.View convertView) {
            return convertView != null && convertView.getTag() == HINT_TAG ? null : convertView;
        }

        private android.view.View hintView(android.view.ViewGroup parent) {
            android.widget.TextView view = (android.widget.TextView) android.view.LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_spinner_item, parent, false);
            view.setText(hint);
            view.setTextColor(Color.GRAY);
            view.setTag(HINT_TAG);
            return view;
        }
    }

    private void initPaints() {
        float density = getResources().getDisplayMetrics().density;
        errorPaint.setColor(ERROR_COLOR);
        errorPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics()));
        linePaint.setColor(ERROR_COLOR);
        linePaint.setStrokeWidth(Math.max(1f, 2f * density));
        setWillNotDraw(false);
    }

    /** Sets the error shown under the selection; null or empty removes it. */
    public void setError(CharSequence error) {
        this.error = TextUtils.isEmpty(error) ? null : error;
        invalidate();
    }

    public CharSequence getError() {
        return error;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn without an error here, while the library draws its underline with or
        // without an error.
        if (error == null) {
            return;
        }
        float bottom = getHeight() - linePaint.getStrokeWidth() / 2f;
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, linePaint);
        String text = error.toString();
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (available > 0) {
            text = TextUtils.ellipsize(text, new android.text.TextPaint(errorPaint), available,
                    TextUtils.TruncateAt.END).toString();
        }
        float baseline = getHeight() - linePaint.getStrokeWidth() - errorPaint.descent();
        canvas.drawText(text, getPaddingLeft(), baseline, errorPaint);
    }
}

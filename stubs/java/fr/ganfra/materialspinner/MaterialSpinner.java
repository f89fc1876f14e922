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
 * A spinner that can carry an error message. The error is kept and drawn in red along the bottom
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
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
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

// Stand-in for the library com.amulyakhare:com.amulyakhare.textdrawable (TextDrawable), which no registry here serves.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A drawable that fills a circle with a colour and draws a text centred on it.
 *
 * <p>The app reaches it only through obfuscated member letters, so each builder member is
 * provided under its real name and under the letter the app uses:
 * {@code a()} = {@link #builder()}, {@code e()} = beginConfig, {@code d(int)} = fontSize,
 * {@code h(Typeface)} = useFont, {@code g(int)} = textColor, {@code c(int)} = height,
 * {@code f(int)} = width, {@code a()} on the config = endConfig, {@code b(String, int)} =
 * buildRound.
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;
    private final int fontSize;

    private TextDrawable(Builder builder, String text, int color) {
        super(new OvalShape());
        this.text = text == null ? "" : text;
        this.width = builder.width;
        this.height = builder.height;
        this.fontSize = builder.fontSize;
        getPaint().setColor(color);
        getPaint().setStyle(Paint.Style.FILL);
        getPaint().setAntiAlias(true);
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.font);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    /** Obfuscated name of {@link #builder()}. */
    public static IShapeBuilder a() {
        return builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        int w = width < 0 ? bounds.width() : width;
        int h = height < 0 ? bounds.height() : height;
        float size = fontSize < 0 ? Math.min(w, h) / 2f : fontSize;
        textPaint.setTextSize(size);
        float x = bounds.exactCenterX();
        float y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        super.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /** Starts the configuration and builds the drawable. */
    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        /** Obfuscated name of {@link #beginConfig()}. */
        IConfigBuilder e();

        TextDrawable buildRound(String text, int color);

        /** Obfuscated name of {@link #buildRound(String, int)}. */
        TextDrawable b(String text, int color);
    }

    /** Size, font and colour of the text, and the size of the drawable. */
    public interface IConfigBuilder {
        IConfigBuilder width(int width);

        /** Obfuscated name of {@link #width(int)}. */
        IConfigBuilder f(int width);

        IConfigBuilder height(int height);

        /** Obfuscated name of {@link #height(int)}. */
        IConfigBuilder c(int height);

        IConfigBuilder textColor(int color);

        /** Obfuscated name of {@link #textColor(int)}. */
        IConfigBuilder g(int color);

        IConfigBuilder useFont(Typeface font);

        /** Obfuscated name of {@link #useFont(Typeface)}. */
        IConfigBuilder h(Typeface font);

        IConfigBuilder fontSize(int size);

        /** Obfuscated name of {@link #fontSize(int)}. */
        IConfigBuilder d(int size);

        IShapeBuilder endConfig();

        /** Obfuscated name of {@link #endConfig()}. */
        IShapeBuilder a();
    }

    private static final class Builder implements IShapeBuilder, IConfigBuilder {
        int width = -1;
        int height = -1;
        int textColor = 0xFFFFFFFF;
        Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);
        int fontSize = -1;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder e() {
            return beginConfig();
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }

        @Override
        public TextDrawable b(String text, int color) {
            return buildRound(text, color);
        }

        @Override
        public IConfigBuilder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public IConfigBuilder f(int width) {
            return width(width);
        }

        @Override
        public IConfigBuilder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public IConfigBuilder c(int height) {
            return height(height);
        }

        @Override
        public IConfigBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder g(int color) {
            return textColor(color);
        }

        @Override
        public IConfigBuilder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        @Override
        public IConfigBuilder h(Typeface font) {
            return useFont(font);
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder d(int size) {
            return fontSize(size);
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IShapeBuilder a() {
            return endConfig();
        }
    }
}

package ru.valledex.lkkcomu.view.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Кастомное WebView, обертывающее контекст при создании.
 *
 * На Android API 21–23 контекст заменяется контекстом с новой конфигурацией.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        // The context is replaced before the WebView constructor runs, so WebView setup already
        // sees the wrapped context.
        super(wrapContext(context), attrs);
    }

    /**
     * @param context - текущий контекст
     * @return - на API 21–23 контекст с новой конфигурацией, иначе исходный контекст.
     */
    public static Context wrapContext(Context context) {
        // Only API 21 to 23 get a context built from an empty Configuration. All other versions
        // receive the caller's context unchanged.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT <= 23) {
            return context.createConfigurationContext(new Configuration());
        }

        return context;
    }
}

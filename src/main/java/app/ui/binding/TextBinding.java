/*
 * Wraps a layout made of a single TextView. inflate builds it from LayoutIds.textItem, and bind
 * stores the root in both fields, so getRoot and text return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import app.base.LayoutIds;

public final class TextBinding {
    public final TextView text;
    public final TextView rootText;

    public TextBinding(TextView textView, TextView textView2) {
        this.rootText = textView;
        this.text = textView2;
    }

    public TextView getRoot() {
        return this.rootText;
    }

    /**
     * Passing the parent with attachToRoot false gives the view the parent's layout params. The
     * view is added only when z is true, so a null viewGroup works only with z false.
     */
    public static TextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.textItem, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static TextBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        TextView textView = (TextView) view;
        return new TextBinding(textView, textView);
    }
}

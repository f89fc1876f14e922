/*
 * Holds direct references to the views of a form whose root is a LinearLayout: two input wrappers
 * with their edit texts, an icon, a helper text, a submit button and a toolbar. The static bind
 * method looks up each child by id under the given root in a fixed order and hands them, root
 * first, to the constructor, so an instance built by bind never holds a null view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;

public final class FormBinding {
    public final TextInputLayout firstInputLayout;
    public final EditText firstEditText;
    public final AppCompatImageView iconImage;
    public final LinearLayout rootLayout;
    public final TextView helperText;
    public final TextInputLayout secondInputLayout;
    public final EditText secondEditText;
    public final Button submitButton;
    public final Toolbar toolbar;

    /**
     * Stores the views as given, with no checks. The parameter order follows bind's lookup order
     * rather than the field order, and both pairs of same-typed parameters (the two
     * TextInputLayouts and the two EditTexts) can be swapped without a compile error.
     */
    public FormBinding(LinearLayout linearLayout, TextInputLayout textInputLayout, AppCompatImageView appCompatImageView, TextInputLayout textInputLayout2, Button button, EditText editText, EditText editText2, Toolbar toolbar, TextView textView) {
        this.rootLayout = linearLayout;
        this.firstInputLayout = textInputLayout;
        this.iconImage = appCompatImageView;
        this.secondInputLayout = textInputLayout2;
        this.submitButton = button;
        this.firstEditText = editText;
        this.secondEditText = editText2;
        this.toolbar = toolbar;
        this.helperText = textView;
    }

    /**
     * Each lookup runs only after the previous one found a view, so the nesting stops at the first
     * id that returns null. A view found under an id but of another class throws
     * ClassCastException at its cast.
     */
    public static FormBinding bind(View view) {
        int i = ViewIds.formFirstInputLayout;
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(i);
        if (textInputLayout != null) {
            i = ViewIds.formIconImage;
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(i);
            if (appCompatImageView != null) {
                i = ViewIds.formSecondInputLayout;
                TextInputLayout textInputLayout2 = (TextInputLayout) view.findViewById(i);
                if (textInputLayout2 != null) {
                    i = ViewIds.formSubmitButton;
                    Button button = (Button) view.findViewById(i);
                    if (button != null) {
                        i = ViewIds.formFirstEditText;
                        EditText editText = (EditText) view.findViewById(i);
                        if (editText != null) {
                            i = ViewIds.formSecondEditText;
                            EditText editText2 = (EditText) view.findViewById(i);
                            if (editText2 != null) {
                                i = ViewIds.formToolbar;
                                Toolbar toolbar = (Toolbar) view.findViewById(i);
                                if (toolbar != null) {
                                    i = ViewIds.formHelperText;
                                    TextView textView = (TextView) view.findViewById(i);
                                    if (textView != null) {
                                        // The root is cast rather than searched for, so a root
                                        // that is not a LinearLayout fails here even after every
                                        // child was found.
                                        return new FormBinding((LinearLayout) view, textInputLayout, appCompatImageView, textInputLayout2, button, editText, editText2, toolbar, textView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, with i still set to that id. For example, if the
        // submit button is absent, the message names ViewIds.formSubmitButton, and the edit texts,
        // toolbar and helper text are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

/*
 * Binds a form screen with a ProgressButtonView, an AppCompat label and text input, a Spinner, a
 * toolbar and a separator view, all under a ConstraintLayout root. bind checks each of the six
 * children by ID in that order and returns a binding only if every lookup is non-null. The first
 * absent child stops the search and produces an exception naming its ID, so later children are not
 * looked up at all.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.valledex.lkkcomu.utils.ProgressButtonView;

import app.base.ViewIds;

public final class ProgressFormBinding {
    public final ConstraintLayout root;

    /**
     * findViewById's generic result is cast to this custom type on assignment, so a view of
     * another class at this ID throws ClassCastException instead of reaching the null check.
     */
    public final ProgressButtonView progressButton;

    public final AppCompatTextView label;

    public final AppCompatEditText input;

    public final Spinner spinner;

    public final Toolbar toolbar;

    public final View separator;

    public ProgressFormBinding(ConstraintLayout root,
            ProgressButtonView progressButton, AppCompatTextView label,
            AppCompatEditText input, Spinner spinner, Toolbar toolbar,
            View separator) {
        this.root = root;
        this.progressButton = progressButton;
        this.label = label;
        this.input = input;
        this.spinner = spinner;
        this.toolbar = toolbar;
        this.separator = separator;
    }

    public static ProgressFormBinding bind(View view) {
        // Example: button, label and input found, spinner null; id is progressFormSpinner when
        // control leaves the nested checks, so the message names it.
        int id;
        id = ViewIds.progressFormButton;
        ProgressButtonView progressButton = view.findViewById(id);
        if (progressButton != null) {
            id = ViewIds.progressFormLabel;
            AppCompatTextView label = view.findViewById(id);
            if (label != null) {
                id = ViewIds.progressFormInput;
                AppCompatEditText input = view.findViewById(id);
                if (input != null) {
                    id = ViewIds.progressFormSpinner;
                    Spinner spinner = view.findViewById(id);
                    if (spinner != null) {
                        id = ViewIds.progressFormToolbar;
                        Toolbar toolbar = view.findViewById(id);
                        if (toolbar != null) {
                            id = ViewIds.progressFormSeparator;
                            View separator = view.findViewById(id);
                            if (separator != null) {
                                // The passed view must itself be a ConstraintLayout for this cast
                                // to succeed.
                                return new ProgressFormBinding((ConstraintLayout) view, progressButton, label, input, spinner, toolbar, separator);
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the views of a form screen rooted at a ConstraintLayout. These are two text inputs with
 * their TextInputLayout wrappers, an icon, four views typed only as View, a nested container, two
 * guidelines, a Flow helper, two buttons, three text views and a toolbar. bind resolves nineteen
 * IDs under the root in a fixed order, each inside the null check of the one before, and calls the
 * constructor only when every one is found. The first ID that resolves to null becomes a
 * NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;

public final class InputFormBinding3 {
    /**
     * The root passed to bind. container is a separate ConstraintLayout field, found by its own
     * ID.
     */
    public final ConstraintLayout rootView;

    public final TextInputLayout firstInputLayout;

    /**
     * Typed as AppCompatImageView, so the view under this ID must be that class or a subclass for
     * the assignment in bind to succeed.
     */
    public final AppCompatImageView iconImage;

    public final TextInputLayout secondInputLayout;

    public final EditText firstEditText;

    public final EditText secondEditText;

    /**
     * divider, separator, bottomDivider and footerDivider are typed only as View. Their lookups
     * accept any view class under those IDs and can fail only when the view is absent, never on
     * its type.
     */
    public final View divider;

    public final ConstraintLayout container;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final Button actionButton;

    public final View separator;

    /**
     * A ConstraintLayout Flow helper, which arranges other views of its parent ConstraintLayout;
     * the binding only holds the reference.
     */
    public final Flow flow;

    public final TextView titleText;

    public final View bottomDivider;

    public final Button submitButton;

    public final TextView messageText;

    public final Toolbar toolbar;

    public final TextView subtitleText;

    public final View footerDivider;

    /**
     * Stores the twenty arguments as given, with no validation. Position matters because types
     * repeat: two ConstraintLayouts, two TextInputLayouts, two EditTexts, two Guidelines, two
     * Buttons, three TextViews and four plain Views. A misordered call compiles but wires the
     * wrong view to a field.
     */
    public InputFormBinding3(ConstraintLayout rootView, TextInputLayout firstInputLayout,
            AppCompatImageView iconImage, TextInputLayout secondInputLayout, EditText firstEditText,
            EditText secondEditText, View divider, ConstraintLayout container, Guideline startGuideline,
            Guideline endGuideline, Button actionButton, View separator, Flow flow, TextView titleText,
            View bottomDivider, Button submitButton, TextView messageText, Toolbar toolbar, TextView subtitleText,
            View footerDivider) {
        this.rootView = rootView;
        this.firstInputLayout = firstInputLayout;
        this.iconImage = iconImage;
        this.secondInputLayout = secondInputLayout;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.divider = divider;
        this.container = container;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.actionButton = actionButton;
        this.separator = separator;
        this.flow = flow;
        this.titleText = titleText;
        this.bottomDivider = bottomDivider;
        this.submitButton = submitButton;
        this.messageText = messageText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.footerDivider = footerDivider;
    }

    /**
     * Returns a binding only after all nineteen lookups succeed. The lookups do not follow field
     * groups: the guidelines come after the container, and the toolbar comes after the message
     * text. This order decides which ID an error reports when several views are missing.
     */
    public static InputFormBinding3 bind(View rootView) {
        // Reassigned before each findViewById and read after the chain, so the thrown message
        // names the first ID that came back null.
        int id;
        id = ViewIds.inputFormFirstLayout;
        TextInputLayout firstInputLayout = rootView.findViewById(id);
        if (firstInputLayout != null) {
            id = ViewIds.inputFormIcon;
            AppCompatImageView iconImage = rootView.findViewById(id);
            if (iconImage != null) {
                id = ViewIds.inputFormSecondLayout;
                TextInputLayout secondInputLayout = rootView.findViewById(id);
                if (secondInputLayout != null) {
                    id = ViewIds.inputFormFirstEdit;
                    EditText firstEditText = rootView.findViewById(id);
                    if (firstEditText != null) {
                        id = ViewIds.inputFormSecondEdit;
                        EditText secondEditText = rootView.findViewById(id);
                        if (secondEditText != null) {
                            id = ViewIds.inputFormDivider;
                            View divider = rootView.findViewById(id);
                            if (divider != null) {
                                id = ViewIds.inputFormContainer;
                                ConstraintLayout container = rootView.findViewById(id);
                                if (container != null) {
                                    // ViewIds.startGuideline and ViewIds.endGuideline are shared
                                    // with GuidelineListBinding, so changing those IDs affects
                                    // both bindings.
                                    id = ViewIds.startGuideline;
                                    Guideline startGuideline = rootView.findViewById(id);
                                    if (startGuideline != null) {
                                        id = ViewIds.endGuideline;
                                        Guideline endGuideline = rootView.findViewById(id);
                                        if (endGuideline != null) {
                                            id = ViewIds.inputFormAction;
                                            Button actionButton = rootView.findViewById(id);
                                            if (actionButton != null) {
                                                id = ViewIds.inputFormSeparator;
                                                View separator = rootView.findViewById(id);
                                                if (separator != null) {
                                                    id = ViewIds.inputFormFlow;
                                                    Flow flow = rootView.findViewById(id);
                                                    if (flow != null) {
                                                        id = ViewIds.inputFormTitle;
                                                        TextView titleText = rootView.findViewById(id);
                                                        if (titleText != null) {
                                                            id = ViewIds.inputFormBottomDivider;
                                                            View bottomDivider = rootView.findViewById(id);
                                                            if (bottomDivider != null) {
                                                                id = ViewIds.inputFormSubmit;
                                                                Button submitButton = rootView.findViewById(id);
                                                                if (submitButton != null) {
                                                                    id = ViewIds.inputFormMessage;
                                                                    TextView messageText = rootView.findViewById(id);
                                                                    if (messageText != null) {
                                                                        id = ViewIds.inputFormToolbar;
                                                                        Toolbar toolbar = rootView.findViewById(id);
                                                                        if (toolbar != null) {
                                                                            id = ViewIds.inputFormSubtitle;
                                                                            TextView subtitleText = rootView.findViewById(id);
                                                                            if (subtitleText != null) {
                                                                                id = ViewIds.inputFormFooterDivider;
                                                                                View footerDivider = rootView.findViewById(id);
                                                                                if (footerDivider != null) {
                                                                                    // The final step. Casting rootView to
                                                                                    // ConstraintLayout throws ClassCastException when
                                                                                    // the root is another type, after all nineteen child
                                                                                    // lookups have already run.
                                                                                    return new InputFormBinding3((ConstraintLayout) rootView, firstInputLayout, iconImage, secondInputLayout, firstEditText, secondEditText, divider, container, startGuideline, endGuideline, actionButton, separator, flow, titleText, bottomDivider, submitButton, messageText, toolbar, subtitleText, footerDivider);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view up to inputFormFlow is found but inputFormTitle is missing, id
        // holds ViewIds.inputFormTitle at this point, and the six lookups after it never run.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing, rather than returning null, means a caller holding an InputFormBinding3 from
        // bind can use every field without null checks.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}

/*
 * Gathers the views of a long data-entry screen rooted in a LinearLayout. It covers name, email,
 * phone, address and extra fields with TextInputLayout wrappers, a labelled note field, a spinner,
 * a radio group, labels, hint and footer texts, a divider, a toolbar and a save button. bind runs
 * twenty-two ID lookups against the inflated root in a fixed order and stops with a
 * NullPointerException naming the first view it cannot find. It then casts the root and passes
 * everything to the constructor. The resulting object only holds references; it never fills, reads
 * or validates the fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;

/**
 * Binding for a form-heavy screen.
 * Contains inputs, spinner, radio buttons, labels, and a save button.
 */
public final class FormBinding2 {
    /**
     * Root layout.
     */
    public final LinearLayout rootView;

    /**
     * Save button.
     */
    public final Button saveButton;

    /**
     * Choice spinner.
     */
    public final Spinner spinner;

    /**
     * Name input.
     */
    public final EditText nameInput;

    /**
     * Name input layout.
     */
    public final TextInputLayout nameLayout;

    /**
     * First label.
     */
    public final TextView labelOne;

    /**
     * Second label.
     */
    public final TextView labelTwo;

    /**
     * Secondary content layout.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Email input.
     */
    public final EditText emailInput;

    /**
     * Email input layout.
     */
    public final TextInputLayout emailLayout;

    /**
     * Phone input.
     */
    public final EditText phoneInput;

    /**
     * Phone input layout.
     */
    public final TextInputLayout phoneLayout;

    /**
     * Address input.
     */
    public final EditText addressInput;

    /**
     * Address input layout.
     */
    public final TextInputLayout addressLayout;

    /**
     * Note input.
     */
    public final EditText noteInput;

    /**
     * Note label.
     */
    public final TextView noteLabel;

    /**
     * Radio options.
     */
    public final RadioGroup optionGroup;

    /**
     * Extra input.
     */
    public final EditText extraInput;

    /**
     * Extra input layout.
     */
    public final TextInputLayout extraLayout;

    /**
     * Hint text.
     */
    public final TextView hintText;

    /**
     * Toolbar.
     */
    public final Toolbar toolbar;

    /**
     * Divider.
     */
    public final View divider;

    /**
     * Footer text.
     */
    public final TextView footerText;

    /**
     * Takes twenty-three views, the root first, and assigns them in the same order with no checks.
     * Many neighbours share a type, such as the EditText and TextInputLayout pairs, so swapping
     * two arguments compiles and silently binds the wrong field. Keep this list, the field list
     * and the call in bind aligned.
     */
    public FormBinding2(LinearLayout rootView, Button saveButton, Spinner spinner, EditText nameInput, TextInputLayout nameLayout,
                        TextView labelOne, TextView labelTwo, ConstraintLayout contentLayout, EditText emailInput,
                        TextInputLayout emailLayout, EditText phoneInput, TextInputLayout phoneLayout,
                        EditText addressInput, TextInputLayout addressLayout, EditText noteInput, TextView noteLabel,
                        RadioGroup optionGroup, EditText extraInput, TextInputLayout extraLayout, TextView hintText,
                        Toolbar toolbar, View divider, TextView footerText) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.spinner = spinner;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.contentLayout = contentLayout;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.addressInput = addressInput;
        this.addressLayout = addressLayout;
        this.noteInput = noteInput;
        this.noteLabel = noteLabel;
        this.optionGroup = optionGroup;
        this.extraInput = extraInput;
        this.extraLayout = extraLayout;
        this.hintText = hintText;
        this.toolbar = toolbar;
        this.divider = divider;
        this.footerText = footerText;
    }

    /**
     * Binds the form-heavy layout.
     */
    public static FormBinding2 bind(View rootView) {
        // The save button is fetched first, so when several views are missing the message names it
        // before any other. The root must already be inflated from a layout defining these IDs;
        // otherwise the first lookup returns null and throws.
        Button saveButton = rootView.findViewById(ViewIds.formSaveButton);
        // A null result means no view with that ID exists in the tree at or below the root. The
        // check turns that into an immediate failure instead of a null field that would crash
        // later, at first use.
        if (saveButton == null) {
            int missingId = ViewIds.formSaveButton;
            // The resource name is resolved only on this failure path, so a successful bind never
            // asks the resources for names.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The spinner is matched by class at assignment, so replacing it in the layout with
        // another widget type under the same ID throws ClassCastException here.
        Spinner spinner = rootView.findViewById(ViewIds.formSpinner);
        if (spinner == null) {
            int missingId = ViewIds.formSpinner;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The text field is looked up directly by its own ID rather than through its wrapper, so
        // the layout must give the inner field and the TextInputLayout separate IDs.
        EditText nameInput = rootView.findViewById(ViewIds.formNameInput);
        if (nameInput == null) {
            int missingId = ViewIds.formNameInput;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextInputLayout nameLayout = rootView.findViewById(ViewIds.formNameLayout);
        if (nameLayout == null) {
            int missingId = ViewIds.formNameLayout;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The two labels are separate TextViews with distinct IDs, and nothing here ties either
        // label to a particular input.
        TextView labelOne = rootView.findViewById(ViewIds.formLabelOne);
        if (labelOne == null) {
            int missingId = ViewIds.formLabelOne;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView labelTwo = rootView.findViewById(ViewIds.formLabelTwo);
        if (labelTwo == null) {
            int missingId = ViewIds.formLabelTwo;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The content area is a ConstraintLayout nested inside the LinearLayout root. findViewById
        // searches the whole tree, not just the root's direct children, so its depth in the layout
        // does not matter.
        ConstraintLayout contentLayout = rootView.findViewById(ViewIds.formContentLayout);
        if (contentLayout == null) {
            int missingId = ViewIds.formContentLayout;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        EditText emailInput = rootView.findViewById(ViewIds.formEmailInput);
        if (emailInput == null) {
            int missingId = ViewIds.formEmailInput;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextInputLayout emailLayout = rootView.findViewById(ViewIds.formEmailLayout);
        if (emailLayout == null) {
            int missingId = ViewIds.formEmailLayout;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        EditText phoneInput = rootView.findViewById(ViewIds.formPhoneInput);
        if (phoneInput == null) {
            int missingId = ViewIds.formPhoneInput;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextInputLayout phoneLayout = rootView.findViewById(ViewIds.formPhoneLayout);
        if (phoneLayout == null) {
            int missingId = ViewIds.formPhoneLayout;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        EditText addressInput = rootView.findViewById(ViewIds.formAddressInput);
        if (addressInput == null) {
            int missingId = ViewIds.formAddressInput;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextInputLayout addressLayout = rootView.findViewById(ViewIds.formAddressLayout);
        if (addressLayout == null) {
            int missingId = ViewIds.formAddressLayout;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // Unlike the other text inputs on this screen, the note field has a label instead of a
        // TextInputLayout wrapper.
        EditText noteInput = rootView.findViewById(ViewIds.formNoteInput);
        if (noteInput == null) {
            int missingId = ViewIds.formNoteInput;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView noteLabel = rootView.findViewById(ViewIds.formNoteLabel);
        if (noteLabel == null) {
            int missingId = ViewIds.formNoteLabel;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // Only the RadioGroup is bound; its individual radio buttons get no fields of their own.
        RadioGroup optionGroup = rootView.findViewById(ViewIds.formOptionGroup);
        if (optionGroup == null) {
            int missingId = ViewIds.formOptionGroup;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        EditText extraInput = rootView.findViewById(ViewIds.formExtraInput);
        if (extraInput == null) {
            int missingId = ViewIds.formExtraInput;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextInputLayout extraLayout = rootView.findViewById(ViewIds.formExtraLayout);
        if (extraLayout == null) {
            int missingId = ViewIds.formExtraLayout;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView hintText = rootView.findViewById(ViewIds.formHintText);
        if (hintText == null) {
            int missingId = ViewIds.formHintText;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // This toolbar uses the screen-specific formToolbar ID, not the shared toolbar ID bound
        // elsewhere in this package.
        Toolbar toolbar = rootView.findViewById(ViewIds.formToolbar);
        if (toolbar == null) {
            int missingId = ViewIds.formToolbar;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The divider is typed as a plain View, so any widget with this ID passes; only its
        // absence can fail here.
        View divider = rootView.findViewById(ViewIds.formDivider);
        if (divider == null) {
            int missingId = ViewIds.formDivider;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // This is the last lookup, so reaching it means the other twenty-one views were found. A
        // layout missing only the footer fails at the very end of the bind.
        TextView footerText = rootView.findViewById(ViewIds.formFooterText);
        if (footerText == null) {
            int missingId2 = ViewIds.formFooterText;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId2));
        }
        // The root is cast to LinearLayout only now, after every child check. A null root would
        // already have failed at the first findViewById call.
        return new FormBinding2((LinearLayout) rootView, saveButton, spinner, nameInput, nameLayout, labelOne, labelTwo,
                contentLayout, emailInput, emailLayout, phoneInput, phoneLayout, addressInput, addressLayout, noteInput,
                noteLabel, optionGroup, extraInput, extraLayout, hintText, toolbar, divider, footerText);
    }
}

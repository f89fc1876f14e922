/*
 * Collects the views of a form screen into one object of public final references. It covers a
 * category auto-complete field with its label and wrapper, an amount field with its label, two
 * panels, confirm and cancel controls, summary and total texts, a notes wrapper and a toolbar. The
 * static bind method takes an already inflated root view and looks up each child by its ViewIds
 * entry in a fixed order. It throws a NullPointerException naming the first absent ID, and only
 * after every lookup succeeds does it cast the root and hand all references to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;

/**
 * Binding for auto-complete heavy forms.
 * Contains panels, selectors, labels, amount fields, and action buttons.
 */
public final class AutoCompleteFormBinding {
    /**
     * Root layout.
     */
    public final ConstraintLayout rootView;

    /**
     * Main auto-complete text field.
     */
    public final AutoCompleteTextView categoryInput;
    /**
     * Label associated with the category selector.
     */
    public final TextView categoryLabel;
    /**
     * Layout wrapper for the category selector.
     */
    public final TextInputLayout categoryLayout;
    /**
     * Numeric amount input.
     */
    public final TextInputEditText amountInput;
    /**
     * Label associated with the amount input.
     */
    public final TextView amountLabel;
    /**
     * Primary left panel container.
     */
    public final ConstraintLayout leftPanel;
    /**
     * Secondary right panel container.
     */
    public final ConstraintLayout rightPanel;
    /**
     * Confirm action button.
     */
    public final Button confirmButton;
    /**
     * Label for the confirm button.
     */
    public final TextView confirmLabel;
    /**
     * Cancel action button.
     */
    public final Button cancelButton;

    /**
     * Summary display text.
     */
    public final TextView summaryText;
    /**
     * Total display text.
     */
    public final TextView totalText;
    /**
     * Notes input layout.
     */
    public final TextInputLayout noteLayout;
    /**
     * Screen toolbar.
     */
    public final Toolbar toolbar;

    /**
     * Stores the given views without checking them, so only bind guarantees that each reference
     * was found under the root. Several neighbouring parameters share a type (TextView,
     * ConstraintLayout, Button), so swapping two arguments still compiles but points fields at the
     * wrong views. Keep this parameter list aligned with the argument list in bind.
     */
    public AutoCompleteFormBinding(ConstraintLayout rootView, AutoCompleteTextView categoryInput,
                                   TextView categoryLabel, TextInputLayout categoryLayout, TextInputEditText amountInput, TextView amountLabel,
                                   ConstraintLayout leftPanel, ConstraintLayout rightPanel, Button confirmButton, TextView confirmLabel,
                                   Button cancelButton, TextView summaryText, TextView totalText,
                                   TextInputLayout noteLayout, Toolbar toolbar) {
        this.rootView = rootView;
        this.categoryInput = categoryInput;
        this.categoryLabel = categoryLabel;
        this.categoryLayout = categoryLayout;
        this.amountInput = amountInput;
        this.amountLabel = amountLabel;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.confirmButton = confirmButton;
        this.confirmLabel = confirmLabel;
        this.cancelButton = cancelButton;
        this.summaryText = summaryText;
        this.totalText = totalText;
        this.noteLayout = noteLayout;
        this.toolbar = toolbar;
    }

    /**
     * Binds the auto-complete form layout.
     */
    public static AutoCompleteFormBinding bind(View rootView) {
        // findViewById searches the root and its descendants and returns a View typed by the
        // assignment target. A view with the right ID but another class, for example a plain
        // EditText, therefore fails with ClassCastException on this line rather than at the null
        // check.
        AutoCompleteTextView categoryInput = rootView.findViewById(ViewIds.autoCompleteCategoryInput);
        // Lookups run in declaration order, and the first absent view aborts the bind. If both the
        // amount label and the left panel were missing, the exception would name only the amount
        // label's ID; fixing that would then reveal the next one.
        if (categoryInput == null) {
            int missingId = ViewIds.autoCompleteCategoryInput;
            // getResourceName turns the integer ID into its full resource name, of the form
            // package:id/entry, so the message points at the layout entry instead of a raw number.
            // The copy into missingId only feeds this message.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView categoryLabel = rootView.findViewById(ViewIds.autoCompleteCategoryLabel);
        if (categoryLabel == null) {
            int missingId = ViewIds.autoCompleteCategoryLabel;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The wrapper layout and the field inside it are fetched separately by their own IDs, so
        // both must carry IDs in the layout. The binding does not derive one from the other.
        TextInputLayout categoryLayout = rootView.findViewById(ViewIds.autoCompleteCategoryLayout);
        if (categoryLayout == null) {
            int missingId = ViewIds.autoCompleteCategoryLayout;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextInputEditText amountInput = rootView.findViewById(ViewIds.autoCompleteAmountInput);
        if (amountInput == null) {
            int missingId = ViewIds.autoCompleteAmountInput;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView amountLabel = rootView.findViewById(ViewIds.autoCompleteAmountLabel);
        if (amountLabel == null) {
            int missingId = ViewIds.autoCompleteAmountLabel;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // Load both panel containers.
        ConstraintLayout leftPanel = rootView.findViewById(ViewIds.autoCompleteLeftPanel);
        // Both panels share the root's class but are ordinary children found by ID. The root
        // itself is never looked up, only cast at the end.
        if (leftPanel == null) {
            int missingId = ViewIds.autoCompleteLeftPanel;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        ConstraintLayout rightPanel = rootView.findViewById(ViewIds.autoCompleteRightPanel);
        if (rightPanel == null) {
            int missingId = ViewIds.autoCompleteRightPanel;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // Load buttons and labels.
        Button confirmButton = rootView.findViewById(ViewIds.autoCompleteConfirmButton);
        // Every control below follows the same pattern as the fields above. Adding a view means
        // adding a field, a constructor parameter, a lookup block here and an argument in the
        // return statement, all in matching positions.
        if (confirmButton == null) {
            int missingId = ViewIds.autoCompleteConfirmButton;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView confirmLabel = rootView.findViewById(ViewIds.autoCompleteConfirmLabel);
        if (confirmLabel == null) {
            int missingId = ViewIds.autoCompleteConfirmLabel;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        Button cancelButton = rootView.findViewById(ViewIds.autoCompleteCancelButton);
        if (cancelButton == null) {
            int missingId = ViewIds.autoCompleteCancelButton;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView summaryText = rootView.findViewById(ViewIds.autoCompleteSummaryText);
        if (summaryText == null) {
            int missingId = ViewIds.autoCompleteSummaryText;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView totalText = rootView.findViewById(ViewIds.autoCompleteTotalText);
        if (totalText == null) {
            int missingId = ViewIds.autoCompleteTotalText;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextInputLayout noteLayout = rootView.findViewById(ViewIds.autoCompleteNoteLayout);
        if (noteLayout == null) {
            int missingId = ViewIds.autoCompleteNoteLayout;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // Unlike the other lookups, this one uses the unprefixed ViewIds.toolbar, the same ID that
        // ListBinding2 binds, so renaming that ID affects both screens.
        Toolbar toolbar = rootView.findViewById(ViewIds.toolbar);
        if (toolbar == null) {
            int missingId = ViewIds.toolbar;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // This point is reached only after all fourteen child lookups succeed. The root is cast
        // last, so a root that is not a ConstraintLayout fails with ClassCastException here even
        // though every child was found.
        return new AutoCompleteFormBinding((ConstraintLayout) rootView, categoryInput, categoryLabel, categoryLayout,
                amountInput, amountLabel, leftPanel, rightPanel, confirmButton, confirmLabel, cancelButton,
                summaryText, totalText, noteLayout, toolbar);
    }
}

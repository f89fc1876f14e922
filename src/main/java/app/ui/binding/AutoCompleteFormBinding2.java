/*
 * Looks up twelve child views of an inflated form layout by id and bundles them, with the root,
 * into one holder whose public final fields callers read directly. The static bind method builds
 * the holder from a view tree: it fetches each child in a fixed order through findViewById, casts
 * it to its widget class, and stops at the first lookup that returns null. Every lookup reuses one
 * local id variable, so after a failed lookup that variable still names the missing view, and bind
 * turns it into a resource name inside a NullPointerException. The root must be a
 * ConstraintLayout, since bind casts it to one on success.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;

public final class AutoCompleteFormBinding2 {

    /**
     * The tree that bind searched, narrowed to ConstraintLayout by the cast in bind.
     */
    public final ConstraintLayout rootView;
    public final AutoCompleteTextView dropdown;
    public final Button submitButton;
    public final TextInputEditText emailInput;
    public final LinearLayout container;
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;
    public final Toolbar toolbar;
    public final TextInputLayout phoneLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextInputEditText amountInput;
    public final View divider;

    /**
     * Stores each reference as given, with no null checks; only bind ensures all thirteen are
     * non-null, so direct callers must supply real views themselves.
     */
    public AutoCompleteFormBinding2(ConstraintLayout rootView, AutoCompleteTextView dropdown, Button submitButton,
            TextInputEditText emailInput, LinearLayout container, TextInputLayout emailLayout,
            TextInputLayout passwordLayout, Toolbar toolbar, TextInputLayout phoneLayout,
            TextView titleText, TextView subtitleText, TextInputEditText amountInput, View divider) {
        this.rootView = rootView;
        this.dropdown = dropdown;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.container = container;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.toolbar = toolbar;
        this.phoneLayout = phoneLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountInput = amountInput;
        this.divider = divider;
    }

    /**
     * Nests one null check per view, so control reaches the constructor only when all twelve
     * lookups succeed. findViewById returns the first match in the tree, so a duplicated id binds
     * whichever view is found first. A view that exists but has another class makes its cast throw
     * ClassCastException instead of the NullPointerException below.
     */
    public static AutoCompleteFormBinding2 bind(View rootView) {
        // id is reassigned before every lookup and read again at the throw, which is how the error
        // reports the exact view that was absent.
        int id = ViewIds.autoCompleteDropdown;
        AutoCompleteTextView dropdown = (AutoCompleteTextView) rootView.findViewById(id);
        if (dropdown != null) {
            id = ViewIds.autoCompleteSubmitButton;
            Button submitButton = (Button) rootView.findViewById(id);
            if (submitButton != null) {
                id = ViewIds.autoCompleteEmailInput;
                TextInputEditText emailInput = (TextInputEditText) rootView.findViewById(id);
                if (emailInput != null) {
                    id = ViewIds.autoCompleteContainer;
                    LinearLayout container = (LinearLayout) rootView.findViewById(id);
                    if (container != null) {
                        id = ViewIds.autoCompleteEmailLayout;
                        TextInputLayout emailLayout = (TextInputLayout) rootView.findViewById(id);
                        if (emailLayout != null) {
                            id = ViewIds.autoCompletePasswordLayout;
                            TextInputLayout passwordLayout = (TextInputLayout) rootView.findViewById(id);
                            if (passwordLayout != null) {
                                id = ViewIds.autoCompleteToolbar;
                                Toolbar toolbar = (Toolbar) rootView.findViewById(id);
                                if (toolbar != null) {
                                    id = ViewIds.autoCompletePhoneLayout;
                                    TextInputLayout phoneLayout = (TextInputLayout) rootView.findViewById(id);
                                    if (phoneLayout != null) {
                                        id = ViewIds.autoCompleteTitleText;
                                        TextView titleText = (TextView) rootView.findViewById(id);
                                        if (titleText != null) {
                                            id = ViewIds.autoCompleteSubtitleText;
                                            TextView subtitleText = (TextView) rootView.findViewById(id);
                                            if (subtitleText != null) {
                                                id = ViewIds.autoCompleteAmountInput;
                                                TextInputEditText amountInput = (TextInputEditText) rootView.findViewById(id);
                                                if (amountInput != null) {
                                                    id = ViewIds.autoCompleteDivider;
                                                    // Kept as a plain View, so a view of any class under
                                                    // this id is accepted and no cast can fail here.
                                                    View divider = rootView.findViewById(id);
                                                    if (divider != null) {
                                                        // The root cast happens last, after every child is
                                                        // found; a root of another class fails here with
                                                        // ClassCastException even though all children were
                                                        // present.
                                                        return new AutoCompleteFormBinding2((ConstraintLayout) rootView,
                                                                dropdown, submitButton, emailInput, container, emailLayout,
                                                                passwordLayout, toolbar, phoneLayout, titleText, subtitleText,
                                                                amountInput, divider);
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
        // Example: if dropdown, submitButton and emailInput are found but container is null, id
        // still holds ViewIds.autoCompleteContainer, the remaining eight views are never searched,
        // and the message ends with that id's resource name from getResourceName.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

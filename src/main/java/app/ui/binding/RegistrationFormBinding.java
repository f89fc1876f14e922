/*
 * Binds a ConstraintLayout-rooted registration form to typed references: an overlay view, a submit
 * button, a header, an avatar image, name, email and password inputs each paired with a
 * TextInputLayout, and a toolbar. bind looks up the eleven children by ID in a fixed order and
 * returns the binding only when every one is non-null. The search stops at the first null and
 * throws an exception naming that ID, so one call reports at most one absent view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;

public final class RegistrationFormBinding {
    public final ConstraintLayout root;

    /**
     * Typed as plain View; bind only checks that some view has this ID, not its class.
     */
    public final View overlay;

    public final Button submitButton;

    public final TextView header;

    public final AppCompatImageView avatar;

    /**
     * Each input is looked up just before its TextInputLayout, and both are found from the root by
     * their own IDs, so the binding does not depend on how they are nested.
     */
    public final AppCompatEditText nameInput;

    public final TextInputLayout nameLayout;

    public final AppCompatEditText emailInput;

    public final TextInputLayout emailLayout;

    public final AppCompatEditText passwordInput;

    public final TextInputLayout passwordLayout;

    public final Toolbar toolbar;

    public RegistrationFormBinding(ConstraintLayout root, View overlay,
            Button submitButton, TextView header, AppCompatImageView avatar,
            AppCompatEditText nameInput, TextInputLayout nameLayout,
            AppCompatEditText emailInput, TextInputLayout emailLayout,
            AppCompatEditText passwordInput, TextInputLayout passwordLayout,
            Toolbar toolbar) {
        this.root = root;
        this.overlay = overlay;
        this.submitButton = submitButton;
        this.header = header;
        this.avatar = avatar;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.toolbar = toolbar;
    }

    public static RegistrationFormBinding bind(View view) {
        // Reassigned before every lookup; e.g. with the first six views found but emailInput null,
        // id equals registrationEmailInput when control leaves the nested checks, so the exception
        // names that view and nothing after it is searched.
        int id;
        id = ViewIds.registrationOverlay;
        View overlay = view.findViewById(id);
        if (overlay != null) {
            id = ViewIds.registrationSubmitButton;
            Button submitButton = view.findViewById(id);
            if (submitButton != null) {
                id = ViewIds.registrationHeader;
                TextView header = view.findViewById(id);
                if (header != null) {
                    id = ViewIds.registrationAvatar;
                    AppCompatImageView avatar = view.findViewById(id);
                    if (avatar != null) {
                        id = ViewIds.registrationNameInput;
                        AppCompatEditText nameInput = view.findViewById(id);
                        if (nameInput != null) {
                            id = ViewIds.registrationNameLayout;
                            // The generic result is cast to TextInputLayout on assignment, so a
                            // different view class at this ID throws ClassCastException rather
                            // than yielding null.
                            TextInputLayout nameLayout = view.findViewById(id);
                            if (nameLayout != null) {
                                id = ViewIds.registrationEmailInput;
                                AppCompatEditText emailInput = view.findViewById(id);
                                if (emailInput != null) {
                                    id = ViewIds.registrationEmailLayout;
                                    TextInputLayout emailLayout = view.findViewById(id);
                                    if (emailLayout != null) {
                                        id = ViewIds.registrationPasswordInput;
                                        AppCompatEditText passwordInput = view.findViewById(id);
                                        if (passwordInput != null) {
                                            id = ViewIds.registrationPasswordLayout;
                                            TextInputLayout passwordLayout = view.findViewById(id);
                                            if (passwordLayout != null) {
                                                id = ViewIds.registrationToolbar;
                                                Toolbar toolbar = view.findViewById(id);
                                                if (toolbar != null) {
                                                    // Constructor arguments follow the lookup order; the
                                                    // passed view itself must be a ConstraintLayout or
                                                    // this cast throws ClassCastException.
                                                    return new RegistrationFormBinding((ConstraintLayout) view, overlay, submitButton, header, avatar, nameInput, nameLayout, emailInput, emailLayout, passwordInput, passwordLayout, toolbar);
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
        // Reached only after a null lookup; getResourceName converts the numeric ID to its full
        // resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Collects the views of a sign-in form under a LinearLayout root. These are username and password
 * fields with their TextInputLayout wrappers and separate error labels, a submit button, a toolbar
 * and a footer text. bind looks up the nine children in a fixed order, throws a
 * NullPointerException naming the first missing ID, then casts the root and builds the object. The
 * binding keeps only these references; it reads no input and shows no errors itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;

/**
 * Binding for login form with username/password fields and error labels.
 */
public final class LoginFormBinding {
    /**
     * Root layout.
     */
    public final LinearLayout rootView;
    /**
     * Username input layout.
     */
    public final TextInputLayout usernameLayout;
    /**
     * Password input layout.
     */
    public final TextInputLayout passwordLayout;
    /**
     * Main submit button.
     */
    public final Button submitButton;
    /**
     * Username entry field.
     */
    public final EditText usernameInput;
    /**
     * Password entry field.
     */
    public final EditText passwordInput;
    /**
     * Inline username error message.
     */
    public final TextView usernameError;
    /**
     * Inline password error message.
     */
    public final TextView passwordError;
    /**
     * Screen toolbar.
     */
    public final Toolbar toolbar;
    /**
     * Footer help text.
     */
    public final TextView footerText;

    /**
     * Stores ten views as given. Field and layout parameters of the same type sit next to each
     * other, so the argument order at the end of bind must match this list exactly.
     */
    public LoginFormBinding(LinearLayout rootView, TextInputLayout usernameLayout, TextInputLayout passwordLayout,
                            Button submitButton, EditText usernameInput, EditText passwordInput,
                            TextView usernameError, TextView passwordError, Toolbar toolbar,
                            TextView footerText) {
        this.rootView = rootView;
        this.usernameLayout = usernameLayout;
        this.passwordLayout = passwordLayout;
        this.submitButton = submitButton;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.usernameError = usernameError;
        this.passwordError = passwordError;
        this.toolbar = toolbar;
        this.footerText = footerText;
    }

    /**
     * Binds the login form layout.
     */
    public static LoginFormBinding bind(View rootView) {
        // Wrappers are looked up before the fields they wrap; the order only decides which ID the
        // exception names when several views are missing.
        TextInputLayout usernameLayout = rootView.findViewById(ViewIds.loginUsernameLayout);
        if (usernameLayout == null) {
            int missingId = ViewIds.loginUsernameLayout;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextInputLayout passwordLayout = rootView.findViewById(ViewIds.loginPasswordLayout);
        if (passwordLayout == null) {
            int missingId = ViewIds.loginPasswordLayout;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        Button submitButton = rootView.findViewById(ViewIds.loginSubmitButton);
        if (submitButton == null) {
            int missingId = ViewIds.loginSubmitButton;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The field is fetched by its own ID, independently of usernameLayout, so the binding does
        // not confirm that this EditText is the one inside that wrapper.
        EditText usernameInput = rootView.findViewById(ViewIds.loginUsernameInput);
        if (usernameInput == null) {
            int missingId = ViewIds.loginUsernameInput;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        EditText passwordInput = rootView.findViewById(ViewIds.loginPasswordInput);
        if (passwordInput == null) {
            int missingId = ViewIds.loginPasswordInput;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The error labels are standalone TextViews with their own IDs, separate from any error
        // display a TextInputLayout has. Both are required even if they start empty.
        TextView usernameError = rootView.findViewById(ViewIds.loginUsernameError);
        if (usernameError == null) {
            int missingId = ViewIds.loginUsernameError;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView passwordError = rootView.findViewById(ViewIds.loginPasswordError);
        if (passwordError == null) {
            int missingId = ViewIds.loginPasswordError;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // Uses the login-specific ID rather than the shared toolbar ID bound by other screens in
        // this package.
        Toolbar toolbar = rootView.findViewById(ViewIds.loginToolbar);
        if (toolbar == null) {
            int missingId = ViewIds.loginToolbar;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView footerText = rootView.findViewById(ViewIds.loginFooterText);
        if (footerText == null) {
            int missingId = ViewIds.loginFooterText;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The cast to LinearLayout happens only here, after all nine lookups; a root of another
        // class throws ClassCastException at this point.
        return new LoginFormBinding((LinearLayout) rootView, usernameLayout, passwordLayout, submitButton,
                usernameInput, passwordInput, usernameError, passwordError, toolbar, footerText);
    }
}

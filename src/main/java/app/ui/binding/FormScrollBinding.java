/*
 * Collects the views of a form layout rooted at a ConstraintLayout. It holds a search field, a
 * suggestion field, several text fields each paired with a TextInputLayout, a result card, a
 * scroll view, a RecyclerView, save and cancel buttons with their row, a status text and a
 * toolbar. bind walks a fixed chain of twenty-eight findViewById calls under the root, each nested
 * in the success branch of the one before. It builds the binding from all of them only if none is
 * null. A missing view ends the chain and raises a NullPointerException that carries the resource
 * name of the first ID that failed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;

public final class FormScrollBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout. It is a different field from
     * formContainer, which is a second ConstraintLayout found further down the tree by its own ID.
     */
    public final ConstraintLayout rootView;

    /**
     * Declared as TextInputEditText, a narrower type than the EditText used for the other text
     * fields. The view found under this ID must be that subclass, or the assignment in bind throws
     * ClassCastException.
     */
    public final TextInputEditText searchInput;

    /**
     * Each of the eight TextInputLayout fields is found by its own ID, separately from its
     * matching input field. bind checks only that both IDs resolve, not how the two views are
     * nested.
     */
    public final TextInputLayout searchLayout;

    public final CardView resultCard;

    /**
     * The binding holds this AutoCompleteTextView and suggestionFrame as plain references and sets
     * no adapter or listener on either.
     */
    public final AutoCompleteTextView suggestionInput;

    public final FrameLayout suggestionFrame;

    public final EditText nameInput;

    public final TextInputLayout nameLayout;

    /**
     * emailFrame is looked up before emailInput and emailLayout, while suggestionFrame comes after
     * suggestionInput. This order matters only for which missing ID gets reported first.
     */
    public final FrameLayout emailFrame;

    public final EditText emailInput;

    public final TextInputLayout emailLayout;

    public final ConstraintLayout formContainer;

    public final ScrollView scrollView;

    public final EditText phoneInput;

    public final TextInputLayout phoneLayout;

    public final EditText addressInput;

    public final TextInputLayout addressLayout;

    public final EditText noteInput;

    public final TextInputLayout noteLayout;

    public final EditText codeInput;

    public final TextInputLayout codeLayout;

    /**
     * A bare reference; bind attaches no adapter or layout manager to it.
     */
    public final RecyclerView itemList;

    public final Button saveButton;

    public final Button cancelButton;

    public final LinearLayout actionRow;

    public final EditText extraInput;

    public final TextInputLayout extraLayout;

    public final TextView statusText;

    /**
     * Found under ViewIds.toolbar, the same ID constant ToolbarTitleBinding uses, while the other
     * bindings here use toolbar IDs of their own.
     */
    public final Toolbar toolbar;

    /**
     * Assigns the twenty-nine arguments to the fields without checking them. Many parameters share
     * a type (eight TextInputLayouts, seven EditTexts, two Buttons, two FrameLayouts, two
     * ConstraintLayouts), so a swapped pair in a call still compiles. bind passes them in
     * declaration order.
     */
    public FormScrollBinding(ConstraintLayout rootView, TextInputEditText searchInput,
            TextInputLayout searchLayout, CardView resultCard, AutoCompleteTextView suggestionInput,
            FrameLayout suggestionFrame, EditText nameInput, TextInputLayout nameLayout,
            FrameLayout emailFrame, EditText emailInput, TextInputLayout emailLayout,
            ConstraintLayout formContainer, ScrollView scrollView, EditText phoneInput,
            TextInputLayout phoneLayout, EditText addressInput, TextInputLayout addressLayout,
            EditText noteInput, TextInputLayout noteLayout, EditText codeInput,
            TextInputLayout codeLayout, RecyclerView itemList, Button saveButton, Button cancelButton,
            LinearLayout actionRow, EditText extraInput, TextInputLayout extraLayout,
            TextView statusText, Toolbar toolbar) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.resultCard = resultCard;
        this.suggestionInput = suggestionInput;
        this.suggestionFrame = suggestionFrame;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.emailFrame = emailFrame;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.formContainer = formContainer;
        this.scrollView = scrollView;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.addressInput = addressInput;
        this.addressLayout = addressLayout;
        this.noteInput = noteInput;
        this.noteLayout = noteLayout;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
        this.itemList = itemList;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.actionRow = actionRow;
        this.extraInput = extraInput;
        this.extraLayout = extraLayout;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }

    /**
     * Resolves each required view by ID beneath rootView in one fixed order. It returns a binding
     * only after the twenty-eighth lookup, the toolbar, succeeds. Because every step sits inside
     * the previous null check, the first null leaves all open branches and falls to the throw
     * below, and no partly filled binding is created.
     */
    public static FormScrollBinding bind(View rootView) {
        // Updated right before every lookup, so at the throw it holds exactly the ID whose
        // findViewById returned null. Declaring it outside the branches is what lets the error
        // path read it.
        int id;
        id = ViewIds.formSearchInput;
        // The generic findViewById result is cast to the declared type on assignment. A view of
        // the wrong class under a known ID fails here with ClassCastException, not with the
        // missing-view message.
        TextInputEditText searchInput = rootView.findViewById(id);
        if (searchInput != null) {
            id = ViewIds.formSearchLayout;
            TextInputLayout searchLayout = rootView.findViewById(id);
            if (searchLayout != null) {
                id = ViewIds.formResultCard;
                CardView resultCard = rootView.findViewById(id);
                if (resultCard != null) {
                    id = ViewIds.formSuggestionInput;
                    AutoCompleteTextView suggestionInput = rootView.findViewById(id);
                    if (suggestionInput != null) {
                        id = ViewIds.formSuggestionFrame;
                        FrameLayout suggestionFrame = rootView.findViewById(id);
                        if (suggestionFrame != null) {
                            id = ViewIds.formNameInput;
                            EditText nameInput = rootView.findViewById(id);
                            if (nameInput != null) {
                                id = ViewIds.formNameLayout;
                                TextInputLayout nameLayout = rootView.findViewById(id);
                                if (nameLayout != null) {
                                    id = ViewIds.formEmailFrame;
                                    FrameLayout emailFrame = rootView.findViewById(id);
                                    if (emailFrame != null) {
                                        id = ViewIds.formEmailInput;
                                        EditText emailInput = rootView.findViewById(id);
                                        if (emailInput != null) {
                                            id = ViewIds.formEmailLayout;
                                            TextInputLayout emailLayout = rootView.findViewById(id);
                                            if (emailLayout != null) {
                                                id = ViewIds.formContainer;
                                                // formContainer and scrollView are resolved from
                                                // rootView like every other view, not from each
                                                // other. Their nesting in the layout does not affect
                                                // the lookups, as long as each lies somewhere under
                                                // the root.
                                                ConstraintLayout formContainer = rootView.findViewById(id);
                                                if (formContainer != null) {
                                                    id = ViewIds.formScroll;
                                                    ScrollView scrollView = rootView.findViewById(id);
                                                    if (scrollView != null) {
                                                        id = ViewIds.formPhoneInput;
                                                        EditText phoneInput = rootView.findViewById(id);
                                                        if (phoneInput != null) {
                                                            id = ViewIds.formPhoneLayout;
                                                            TextInputLayout phoneLayout = rootView.findViewById(id);
                                                            if (phoneLayout != null) {
                                                                id = ViewIds.formAddressInput;
                                                                EditText addressInput = rootView.findViewById(id);
                                                                if (addressInput != null) {
                                                                    id = ViewIds.formAddressLayout;
                                                                    TextInputLayout addressLayout = rootView.findViewById(id);
                                                                    if (addressLayout != null) {
                                                                        id = ViewIds.formNoteInput;
                                                                        EditText noteInput = rootView.findViewById(id);
                                                                        if (noteInput != null) {
                                                                            id = ViewIds.formNoteLayout;
                                                                            TextInputLayout noteLayout = rootView.findViewById(id);
                                                                            if (noteLayout != null) {
                                                                                id = ViewIds.formCodeInput;
                                                                                EditText codeInput = rootView.findViewById(id);
                                                                                if (codeInput != null) {
                                                                                    id = ViewIds.formCodeLayout;
                                                                                    TextInputLayout codeLayout = rootView.findViewById(id);
                                                                                    if (codeLayout != null) {
                                                                                        id = ViewIds.formItemList;
                                                                                        RecyclerView itemList = rootView.findViewById(id);
                                                                                        if (itemList != null) {
                                                                                            id = ViewIds.formSave;
                                                                                            Button saveButton = rootView.findViewById(id);
                                                                                            if (saveButton != null) {
                                                                                                id = ViewIds.formCancel;
                                                                                                Button cancelButton = rootView.findViewById(id);
                                                                                                if (cancelButton != null) {
                                                                                                    id = ViewIds.formActionRow;
                                                                                                    LinearLayout actionRow = rootView.findViewById(id);
                                                                                                    if (actionRow != null) {
                                                                                                        id = ViewIds.formExtraInput;
                                                                                                        EditText extraInput = rootView.findViewById(id);
                                                                                                        if (extraInput != null) {
                                                                                                            id = ViewIds.formExtraLayout;
                                                                                                            TextInputLayout extraLayout = rootView.findViewById(id);
                                                                                                            if (extraLayout != null) {
                                                                                                                id = ViewIds.formStatus;
                                                                                                                TextView statusText = rootView.findViewById(id);
                                                                                                                if (statusText != null) {
                                                                                                                    id = ViewIds.toolbar;
                                                                                                                    Toolbar toolbar = rootView.findViewById(id);
                                                                                                                    if (toolbar != null) {
                                                                                                                        // Runs only after all twenty-eight views are
                                                                                                                        // non-null. The cast of rootView to ConstraintLayout
                                                                                                                        // comes last, so a root of another type is detected
                                                                                                                        // only once every child view has been found.
                                                                                                                        return new FormScrollBinding((ConstraintLayout) rootView, searchInput, searchLayout, resultCard, suggestionInput, suggestionFrame, nameInput, nameLayout, emailFrame, emailInput, emailLayout, formContainer, scrollView, phoneInput, phoneLayout, addressInput, addressLayout, noteInput, noteLayout, codeInput, codeLayout, itemList, saveButton, cancelButton, actionRow, extraInput, extraLayout, statusText, toolbar);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever a lookup returned null. Example: with searchInput, searchLayout and
        // resultCard present but suggestionInput absent, the chain stops at the fourth step and id
        // equals ViewIds.formSuggestionInput. That name is reported even if later views such as
        // formSave are also missing.
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing view surfaces as an exception at bind time, so every field of a binding
        // returned by bind is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}

/*
 * Gathers ten views of a form layout from an inflated tree into one holder of public final
 * references, with the tree's root kept as a ConstraintLayout. bind looks the views up in a fixed
 * order, one nested null check each, and builds the holder only when every lookup returned a view.
 * On the first miss it throws a NullPointerException whose message carries the resource name of
 * the id being searched at that moment. The two guidelines come from the shared ids
 * ViewIds.guidelineStart and ViewIds.guidelineEnd, which ProfileHeaderBinding also reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;

public final class InputFormBinding2 {

    public final ConstraintLayout rootView;
    public final View headerDivider;
    public final Guideline startGuide;
    public final Guideline endGuide;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final Button saveButton;
    public final EditText nameInput;
    public final TextView hintText;
    public final TextInputLayout nameLayout;
    public final View footerDivider;

    /**
     * Takes the references as they are; nothing here rejects null, so the non-null guarantee comes
     * from bind.
     */
    public InputFormBinding2(ConstraintLayout rootView, View headerDivider, Guideline startGuide,
            Guideline endGuide, TextView titleText, Toolbar toolbar, Button saveButton,
            EditText nameInput, TextView hintText, TextInputLayout nameLayout, View footerDivider) {
        this.rootView = rootView;
        this.headerDivider = headerDivider;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.hintText = hintText;
        this.nameLayout = nameLayout;
        this.footerDivider = footerDivider;
    }

    /**
     * findViewById also checks rootView itself, so an id on the root would match too. Each found
     * view is cast to the class its field declares, and a mismatch throws ClassCastException
     * rather than reaching the throw at the end.
     */
    public static InputFormBinding2 bind(View rootView) {
        int id = ViewIds.inputFormHeaderDivider;
        // headerDivider, like footerDivider, stays a plain View, so no cast is applied to it.
        View headerDivider = rootView.findViewById(id);
        if (headerDivider != null) {
            // With several views under this shared id, the first Guideline found in the tree is
            // the one bound.
            id = ViewIds.guidelineStart;
            Guideline startGuide = (Guideline) rootView.findViewById(id);
            if (startGuide != null) {
                id = ViewIds.guidelineEnd;
                Guideline endGuide = (Guideline) rootView.findViewById(id);
                if (endGuide != null) {
                    id = ViewIds.inputFormTitleText;
                    TextView titleText = (TextView) rootView.findViewById(id);
                    if (titleText != null) {
                        id = ViewIds.inputFormToolbar;
                        Toolbar toolbar = (Toolbar) rootView.findViewById(id);
                        if (toolbar != null) {
                            id = ViewIds.inputFormSaveButton;
                            Button saveButton = (Button) rootView.findViewById(id);
                            if (saveButton != null) {
                                id = ViewIds.inputFormNameInput;
                                EditText nameInput = (EditText) rootView.findViewById(id);
                                if (nameInput != null) {
                                    id = ViewIds.inputFormHintText;
                                    TextView hintText = (TextView) rootView.findViewById(id);
                                    if (hintText != null) {
                                        id = ViewIds.inputFormNameLayout;
                                        TextInputLayout nameLayout = (TextInputLayout) rootView.findViewById(id);
                                        if (nameLayout != null) {
                                            id = ViewIds.inputFormFooterDivider;
                                            View footerDivider = rootView.findViewById(id);
                                            if (footerDivider != null) {
                                                return new InputFormBinding2((ConstraintLayout) rootView,
                                                        headerDivider, startGuide, endGuide, titleText, toolbar,
                                                        saveButton, nameInput, hintText, nameLayout, footerDivider);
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
        // Example: if the header divider and both guidelines are found but titleText is null, id
        // equals ViewIds.inputFormTitleText, the last six lookups are skipped, and the message is
        // the fixed prefix followed by that id's resource name.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

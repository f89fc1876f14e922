/*
 * Collects typed references to the children of one view tree whose root is a ConstraintLayout, so
 * callers use fields instead of repeating lookups. bind is the only path that checks the tree. It
 * resolves 25 children by ViewIds constants in a fixed order and stops at the first one that is
 * absent. Only when all 25 are present does it pass them, with the root, to the constructor. A
 * failed lookup ends in a NullPointerException that names the missing resource. The instance holds
 * no other state, and every field is final, so no reference changes once the object exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;
import ru.valledex.lkkcomu.presentation.screen.counter.editing.custom.CustomCorrectionItem;

/**
 * Each public field is one view from the bound tree. Instances built by bind have every field
 * non-null, while the public constructor stores whatever it receives without checks.
 */
public final class CorrectionEditBinding {

    /**
     * This is the view that was handed to bind, cast rather than looked up. It is the tree every
     * other field was found in.
     */
    public final ConstraintLayout root;

    /**
     * Resolved from ViewIds.H0, the first lookup bind makes. If it is absent, no other child is
     * searched for and the error names H0.
     */
    public final CheckBox checkBox;

    /**
     * Resolved from ViewIds.I0, the second step, so it is reported missing only when H0 was found.
     */
    public final TextView titleText;

    /**
     * Resolved from ViewIds.N2.
     */
    public final TextView subtitleText;

    /**
     * Resolved from ViewIds.Q3. ToolbarTextBinding uses the same constant for its textThree field;
     * that works because each bind searches only the tree it is given.
     */
    public final TextView hintText;

    /**
     * Resolved from ViewIds.V3. It is the androidx AppCompat Toolbar, not the platform
     * android.widget.Toolbar.
     */
    public final Toolbar toolbar;

    /**
     * Resolved from ViewIds.W3, the same constant that supplies textFour in ToolbarTextBinding.
     */
    public final TextView captionText;

    /**
     * Resolved from ViewIds.Y3. nameEdit, nameLayout and nameItem are found as three consecutive
     * steps, Y3, Z3 and a4.
     */
    public final AppCompatEditText nameEdit;

    /**
     * Resolved from ViewIds.Z3.
     */
    public final TextInputLayout nameLayout;

    /**
     * Resolved from ViewIds.a4 and held as CustomCorrectionItem, so bind requires that exact class
     * or a subclass under this id.
     */
    public final CustomCorrectionItem nameItem;

    /**
     * Resolved from ViewIds.c4. valueEdit, valueLayout and valueItem follow the same edit, layout
     * and item order as the name group.
     */
    public final AppCompatEditText valueEdit;

    /**
     * Resolved from ViewIds.d4.
     */
    public final TextInputLayout valueLayout;

    /**
     * Resolved from ViewIds.e4.
     */
    public final CustomCorrectionItem valueItem;

    /**
     * Resolved from ViewIds.f4. It sits between the value group and the comment group in lookup
     * order.
     */
    public final Button saveButton;

    /**
     * Resolved from ViewIds.g4. The comment group binds only a layout and an item; no edit text is
     * looked up for it.
     */
    public final TextInputLayout commentLayout;

    /**
     * Resolved from ViewIds.h4.
     */
    public final CustomCorrectionItem commentItem;

    /**
     * Resolved from ViewIds.i4.
     */
    public final AppCompatEditText noteEdit;

    /**
     * Resolved from ViewIds.j4.
     */
    public final TextInputLayout noteLayout;

    /**
     * Resolved from ViewIds.k4, the item looked up directly after noteLayout.
     */
    public final CustomCorrectionItem tagItem;

    /**
     * Resolved from ViewIds.l4. amountEdit, amountLayout and amountItem are the steps l4, m4 and
     * n4.
     */
    public final AppCompatEditText amountEdit;

    /**
     * Resolved from ViewIds.m4.
     */
    public final TextInputLayout amountLayout;

    /**
     * Resolved from ViewIds.n4.
     */
    public final CustomCorrectionItem amountItem;

    /**
     * Resolved from ViewIds.o4. It has no TextInputLayout field paired with it.
     */
    public final AppCompatEditText limitEdit;

    /**
     * Resolved from ViewIds.J5 and typed as plain View, so bind checks only that some view carries
     * this id, whatever its class.
     */
    public final View dividerView;

    /**
     * Resolved from ViewIds.Xb, the next-to-last lookup.
     */
    public final AppCompatEditText extraEdit;

    /**
     * Resolved from ViewIds.Yb, the last lookup. It is reported missing only after all 24 earlier
     * children were found.
     */
    public final TextInputLayout extraLayout;

    /**
     * Takes the root plus the 25 children in the same order as the fields. It does no lookup, cast
     * or null check, so code that calls it directly instead of bind must supply a valid view for
     * each parameter itself.
     */
    public CorrectionEditBinding(
            ConstraintLayout root,
            CheckBox checkBox,
            TextView titleText,
            TextView subtitleText,
            TextView hintText,
            Toolbar toolbar,
            TextView captionText,
            AppCompatEditText nameEdit,
            TextInputLayout nameLayout,
            CustomCorrectionItem nameItem,
            AppCompatEditText valueEdit,
            TextInputLayout valueLayout,
            CustomCorrectionItem valueItem,
            Button saveButton,
            TextInputLayout commentLayout,
            CustomCorrectionItem commentItem,
            AppCompatEditText noteEdit,
            TextInputLayout noteLayout,
            CustomCorrectionItem tagItem,
            AppCompatEditText amountEdit,
            TextInputLayout amountLayout,
            CustomCorrectionItem amountItem,
            AppCompatEditText limitEdit,
            View dividerView,
            AppCompatEditText extraEdit,
            TextInputLayout extraLayout
    ) {
        // Plain field assignments. Nothing here touches the views, so building the object does not
        // change the tree.
        this.root = root;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.toolbar = toolbar;
        this.captionText = captionText;
        this.nameEdit = nameEdit;
        this.nameLayout = nameLayout;
        this.nameItem = nameItem;
        this.valueEdit = valueEdit;
        this.valueLayout = valueLayout;
        this.valueItem = valueItem;
        this.saveButton = saveButton;
        this.commentLayout = commentLayout;
        this.commentItem = commentItem;
        this.noteEdit = noteEdit;
        this.noteLayout = noteLayout;
        this.tagItem = tagItem;
        this.amountEdit = amountEdit;
        this.amountLayout = amountLayout;
        this.amountItem = amountItem;
        this.limitEdit = limitEdit;
        this.dividerView = dividerView;
        this.extraEdit = extraEdit;
        // The last assignment completes the object. Because every field is final, these references
        // stay fixed for the object's lifetime.
        this.extraLayout = extraLayout;
    }

    /**
     * Resolves each required child with findViewById, which searches the given view and its
     * descendants. Each result is cast to the field's type, so a view of the wrong class under a
     * correct id throws ClassCastException, not the NullPointerException used for absent views. A
     * null view argument throws NullPointerException at the first findViewById call.
     */
    public static CorrectionEditBinding bind(View view) {
        // One variable is reused for every lookup. When control reaches the throw, it holds the
        // constant of exactly the lookup that failed.
        int id;
        // The order from here on decides which view is reported when several are missing: only the
        // first absent one in this sequence is named.
        id = ViewIds.H0;
        {
            // findViewById returns null when no view in the tree has this id. If several views
            // share the id, the first one the search reaches is returned and the rest are ignored.
            CheckBox checkBox = (CheckBox) view.findViewById(id);
            // A null result skips every nested block below and falls through to the throw, with id
            // still equal to ViewIds.H0.
            if (checkBox != null) {
                // id is reassigned only after the previous lookup succeeded, so it always holds
                // the lookup currently being attempted.
                id = ViewIds.I0;
                {
                    TextView titleText = (TextView) view.findViewById(id);
                    if (titleText != null) {
                        id = ViewIds.N2;
                        {
                            TextView subtitleText = (TextView) view.findViewById(id);
                            // Each check below follows the same pattern: on null, none of the
                            // later lookups run.
                            if (subtitleText != null) {
                                id = ViewIds.Q3;
                                {
                                    TextView hintText = (TextView) view.findViewById(id);
                                    // Example: if H0, I0 and N2 resolve but Q3 does not, this
                                    // check fails and the message names the Q3 resource. The 21
                                    // later children, from V3 to Yb, are never searched.
                                    if (hintText != null) {
                                        id = ViewIds.V3;
                                        {
                                            // The cast targets the AppCompat Toolbar. A platform
                                            // android.widget.Toolbar found under V3 throws
                                            // ClassCastException here.
                                            Toolbar toolbar = (Toolbar) view.findViewById(id);
                                            if (toolbar != null) {
                                                id = ViewIds.W3;
                                                {
                                                    TextView captionText = (TextView) view.findViewById(id);
                                                    if (captionText != null) {
                                                        id = ViewIds.Y3;
                                                        {
                                                            // A view under Y3 that is not an AppCompatEditText,
                                                            // such as a plain EditText of another class, fails
                                                            // this cast before the null check runs.
                                                            AppCompatEditText nameEdit = (AppCompatEditText) view.findViewById(id);
                                                            if (nameEdit != null) {
                                                                id = ViewIds.Z3;
                                                                {
                                                                    TextInputLayout nameLayout = (TextInputLayout) view.findViewById(id);
                                                                    if (nameLayout != null) {
                                                                        id = ViewIds.a4;
                                                                        {
                                                                            // This cast requires CustomCorrectionItem or a
                                                                            // subclass. Any other view class under a4 throws
                                                                            // ClassCastException instead of being treated as
                                                                            // missing.
                                                                            CustomCorrectionItem nameItem = (CustomCorrectionItem) view.findViewById(id);
                                                                            if (nameItem != null) {
                                                                                id = ViewIds.c4;
                                                                                {
                                                                                    AppCompatEditText valueEdit = (AppCompatEditText) view.findViewById(id);
                                                                                    if (valueEdit != null) {
                                                                                        id = ViewIds.d4;
                                                                                        {
                                                                                            // From here on, each field in the value group is
                                                                                            // resolved only after the whole name group
                                                                                            // succeeded.
                                                                                            TextInputLayout valueLayout = (TextInputLayout) view.findViewById(id);
                                                                                            if (valueLayout != null) {
                                                                                                id = ViewIds.e4;
                                                                                                {
                                                                                                    CustomCorrectionItem valueItem = (CustomCorrectionItem) view.findViewById(id);
                                                                                                    if (valueItem != null) {
                                                                                                        id = ViewIds.f4;
                                                                                                        {
                                                                                                            // The cast to Button accepts any subclass of Button
                                                                                                            // under f4.
                                                                                                            Button saveButton = (Button) view.findViewById(id);
                                                                                                            if (saveButton != null) {
                                                                                                                id = ViewIds.g4;
                                                                                                                {
                                                                                                                    TextInputLayout commentLayout = (TextInputLayout) view.findViewById(id);
                                                                                                                    if (commentLayout != null) {
                                                                                                                        id = ViewIds.h4;
                                                                                                                        {
                                                                                                                            CustomCorrectionItem commentItem = (CustomCorrectionItem) view.findViewById(id);
                                                                                                                            // Finding the comment item moves straight to the
                                                                                                                            // note edit text; no edit text for the comment group
                                                                                                                            // is searched.
                                                                                                                            if (commentItem != null) {
                                                                                                                                id = ViewIds.i4;
                                                                                                                                {
                                                                                                                                    AppCompatEditText noteEdit = (AppCompatEditText) view.findViewById(id);
                                                                                                                                    if (noteEdit != null) {
                                                                                                                                        id = ViewIds.j4;
                                                                                                                                        {
                                                                                                                                            TextInputLayout noteLayout = (TextInputLayout) view.findViewById(id);
                                                                                                                                            if (noteLayout != null) {
                                                                                                                                                id = ViewIds.k4;
                                                                                                                                                {
                                                                                                                                                    // tagItem goes through the same CustomCorrectionItem
                                                                                                                                                    // cast as the other item fields.
                                                                                                                                                    CustomCorrectionItem tagItem = (CustomCorrectionItem) view.findViewById(id);
                                                                                                                                                    if (tagItem != null) {
                                                                                                                                                        id = ViewIds.l4;
                                                                                                                                                        {
                                                                                                                                                            AppCompatEditText amountEdit = (AppCompatEditText) view.findViewById(id);
                                                                                                                                                            if (amountEdit != null) {
                                                                                                                                                                id = ViewIds.m4;
                                                                                                                                                                {
                                                                                                                                                                    TextInputLayout amountLayout = (TextInputLayout) view.findViewById(id);
                                                                                                                                                                    if (amountLayout != null) {
                                                                                                                                                                        id = ViewIds.n4;
                                                                                                                                                                        {
                                                                                                                                                                            CustomCorrectionItem amountItem = (CustomCorrectionItem) view.findViewById(id);
                                                                                                                                                                            if (amountItem != null) {
                                                                                                                                                                                id = ViewIds.o4;
                                                                                                                                                                                {
                                                                                                                                                                                    // limitEdit is the last edit text before the untyped
                                                                                                                                                                                    // divider lookup.
                                                                                                                                                                                    AppCompatEditText limitEdit = (AppCompatEditText) view.findViewById(id);
                                                                                                                                                                                    if (limitEdit != null) {
                                                                                                                                                                                        id = ViewIds.J5;
                                                                                                                                                                                        {
                                                                                                                                                                                            // This step has no cast, so the only way it fails is
                                                                                                                                                                                            // an absent id.
                                                                                                                                                                                            View dividerView = view.findViewById(id);
                                                                                                                                                                                            if (dividerView != null) {
                                                                                                                                                                                                id = ViewIds.Xb;
                                                                                                                                                                                                {
                                                                                                                                                                                                    AppCompatEditText extraEdit = (AppCompatEditText) view.findViewById(id);
                                                                                                                                                                                                    if (extraEdit != null) {
                                                                                                                                                                                                        id = ViewIds.Yb;
                                                                                                                                                                                                        {
                                                                                                                                                                                                            TextInputLayout extraLayout = (TextInputLayout) view.findViewById(id);
                                                                                                                                                                                                            // Reaching the inside of this check means all 25
                                                                                                                                                                                                            // lookups succeeded; this is the only path in bind
                                                                                                                                                                                                            // that returns.
                                                                                                                                                                                                            if (extraLayout != null) {
                                                                                                                                                                                                                // The root is cast here, after every child was
                                                                                                                                                                                                                // found. A root that is not a ConstraintLayout
                                                                                                                                                                                                                // throws ClassCastException at this point, even
                                                                                                                                                                                                                // though every child is present.
                                                                                                                                                                                                                return new CorrectionEditBinding(
                                                                                                                                                                                                                        (ConstraintLayout) view,
                                                                                                                                                                                                                        checkBox,
                                                                                                                                                                                                                        titleText,
                                                                                                                                                                                                                        subtitleText,
                                                                                                                                                                                                                        hintText,
                                                                                                                                                                                                                        toolbar,
                                                                                                                                                                                                                        captionText,
                                                                                                                                                                                                                        nameEdit,
                                                                                                                                                                                                                        nameLayout,
                                                                                                                                                                                                                        nameItem,
                                                                                                                                                                                                                        valueEdit,
                                                                                                                                                                                                                        valueLayout,
                                                                                                                                                                                                                        valueItem,
                                                                                                                                                                                                                        saveButton,
                                                                                                                                                                                                                        commentLayout,
                                                                                                                                                                                                                        commentItem,
                                                                                                                                                                                                                        noteEdit,
                                                                                                                                                                                                                        noteLayout,
                                                                                                                                                                                                                        tagItem,
                                                                                                                                                                                                                        amountEdit,
                                                                                                                                                                                                                        amountLayout,
                                                                                                                                                                                                                        amountItem,
                                                                                                                                                                                                                        limitEdit,
                                                                                                                                                                                                                        dividerView,
                                                                                                                                                                                                                        extraEdit,
                                                                                                                                                                                                                        extraLayout
                                                                                                                                                                                                                );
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
        // Reached after any failed lookup. getResourceName turns the stored id into the resource's
        // full name for the message. If id were not a known resource, getResourceName would throw
        // Resources.NotFoundException instead.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        view.getResources().getResourceName(id)
                )
        );
    }

}

/*
 * Holds typed references to the views of a form layout whose root is a FrameLayout, found by
 * resource ID under a view that already exists. The static bind method looks up thirty views one
 * after another with findViewById and stops at the first that is absent, reporting that view's
 * resource name in a NullPointerException. When every lookup succeeds, it passes them all,
 * together with the root, to the constructor. The resulting object keeps no other state and only
 * exposes the views as public final fields, so callers read and configure the widgets directly
 * through it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;

/**
 * Every field is final and assigned once in the constructor, so a binding always refers to the
 * same view objects for its whole life; to point at other views, build a new binding.
 */
public final class FilterFormBinding {
    /**
     * This is the very view given to bind, cast to FrameLayout, rather than a child found by ID.
     */
    @NonNull public final FrameLayout root;

    @NonNull public final AutoCompleteTextView buildingInput;

    @NonNull public final Button submitButton;

    @NonNull public final SwitchCompat cardSwitch;

    @NonNull public final SwitchCompat cashSwitch;

    @NonNull public final SwitchCompat emailSwitch;

    @NonNull public final SwitchCompat newsSwitch;

    @NonNull public final SwitchCompat smsSwitch;

    @NonNull public final ConstraintLayout blockConstraint;

    @NonNull public final ConstraintLayout extraConstraint;

    @NonNull public final LinearLayout rowApartment;

    @NonNull public final LinearLayout rowBuilding;

    @NonNull public final LinearLayout rowCode;

    @NonNull public final LinearLayout rowEntrance;

    @NonNull public final LinearLayout rowFloor;

    @NonNull public final LinearLayout rowIntercom;

    @NonNull public final FrameLayout switchContainer;

    /**
     * Backed by the formSeparatorBottom ID, not one named after the field.
     */
    @NonNull public final View separatorBottom;

    /**
     * Backed by the formSeparatorTop ID.
     */
    @NonNull public final View separatorTop;

    @NonNull public final AutoCompleteTextView cityInput;

    @NonNull public final AutoCompleteTextView streetInput;

    @NonNull public final SwitchCompat privacySwitch;

    @NonNull public final SwitchCompat deliverySwitch;

    @NonNull public final LinearLayout rowCity;

    @NonNull public final TextInputLayout inputLayout1;

    @NonNull public final TextInputLayout inputLayout2;

    @NonNull public final TextInputLayout inputLayout3;

    @NonNull public final TextView errorText;

    @NonNull public final TextView hintText;

    @NonNull public final LinearLayout rowStreet;

    /**
     * Backed by the formTitle ID; field names and ID names do not always match, so check bind to
     * see which ID fills a field.
     */
    @NonNull public final TextView titleText;

    /**
     * Parameter order differs from the field declaration order and from the lookup order, and it
     * must match the positional call in bind exactly. Many parameters share a type (eight
     * LinearLayouts, seven SwitchCompats, three AutoCompleteTextViews, three TextInputLayouts,
     * three TextViews), so a swapped pair still compiles but binds the wrong view.
     */
    public FilterFormBinding(
            @NonNull FrameLayout root, @NonNull AutoCompleteTextView buildingInput,
            @NonNull AutoCompleteTextView cityInput, @NonNull AutoCompleteTextView streetInput,
            @NonNull LinearLayout rowApartment, @NonNull LinearLayout rowBuilding,
            @NonNull LinearLayout rowCity, @NonNull LinearLayout rowCode,
            @NonNull LinearLayout rowEntrance, @NonNull LinearLayout rowFloor,
            @NonNull LinearLayout rowIntercom, @NonNull LinearLayout rowStreet,
            @NonNull Button submitButton, @NonNull SwitchCompat cardSwitch,
            @NonNull FrameLayout switchContainer, @NonNull SwitchCompat cashSwitch,
            @NonNull SwitchCompat deliverySwitch, @NonNull SwitchCompat emailSwitch,
            @NonNull SwitchCompat newsSwitch, @NonNull SwitchCompat privacySwitch,
            @NonNull TextView titleText, @NonNull ConstraintLayout blockConstraint,
            @NonNull SwitchCompat smsSwitch, @NonNull ConstraintLayout extraConstraint,
            @NonNull TextInputLayout inputLayout1, @NonNull TextInputLayout inputLayout2,
            @NonNull TextInputLayout inputLayout3, @NonNull TextView errorText,
            @NonNull TextView hintText, @NonNull View separatorTop,
            @NonNull View separatorBottom) {
        // The @NonNull annotations are not enforced at runtime; fields are non-null only because
        // bind returns early on every null lookup.
        this.root = root;
        this.buildingInput = buildingInput;
        this.submitButton = submitButton;
        this.cardSwitch = cardSwitch;
        this.cashSwitch = cashSwitch;
        this.emailSwitch = emailSwitch;
        this.newsSwitch = newsSwitch;
        this.smsSwitch = smsSwitch;
        this.blockConstraint = blockConstraint;
        this.extraConstraint = extraConstraint;
        this.rowApartment = rowApartment;
        this.rowBuilding = rowBuilding;
        this.rowCode = rowCode;
        this.rowEntrance = rowEntrance;
        this.rowFloor = rowFloor;
        this.rowIntercom = rowIntercom;
        this.switchContainer = switchContainer;
        this.separatorBottom = separatorBottom;
        this.separatorTop = separatorTop;
        this.cityInput = cityInput;
        this.streetInput = streetInput;
        this.privacySwitch = privacySwitch;
        this.deliverySwitch = deliverySwitch;
        this.rowCity = rowCity;
        this.inputLayout1 = inputLayout1;
        this.inputLayout2 = inputLayout2;
        this.inputLayout3 = inputLayout3;
        this.errorText = errorText;
        this.hintText = hintText;
        this.rowStreet = rowStreet;
        this.titleText = titleText;
    }

    /**
     * Precondition: rootView must be a FrameLayout and must contain, itself or among its
     * descendants, a view for each of the thirty IDs. Because findViewById returns a generic type
     * that is cast on assignment, a view of the wrong class throws ClassCastException at that line
     * rather than being reported as missing.
     */
    @NonNull
    public static FilterFormBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // Breaking out of this labeled block skips the return and lands on the error path after
        // it. Since id is set just before each findViewById, it always holds the ID of the lookup
        // that failed.
        missingId:
        {
            // Lookup order decides which ID is named when several views are absent. For example,
            // with both cityInput and hintText missing, the block stops at cityInput, and the
            // message names only that resource.
            id = ViewIds.buildingInput;
            AutoCompleteTextView buildingInput = rootView.findViewById(id);
            if (buildingInput == null) {
                break missingId;
            }

            id = ViewIds.cityInput;
            AutoCompleteTextView cityInput = rootView.findViewById(id);
            if (cityInput == null) {
                break missingId;
            }

            id = ViewIds.streetInput;
            AutoCompleteTextView streetInput = rootView.findViewById(id);
            if (streetInput == null) {
                break missingId;
            }

            id = ViewIds.rowApartment;
            LinearLayout rowApartment = rootView.findViewById(id);
            if (rowApartment == null) {
                break missingId;
            }

            id = ViewIds.rowBuilding;
            LinearLayout rowBuilding = rootView.findViewById(id);
            if (rowBuilding == null) {
                break missingId;
            }

            id = ViewIds.rowCity;
            LinearLayout rowCity = rootView.findViewById(id);
            if (rowCity == null) {
                break missingId;
            }

            id = ViewIds.rowCode;
            LinearLayout rowCode = rootView.findViewById(id);
            if (rowCode == null) {
                break missingId;
            }

            id = ViewIds.rowEntrance;
            LinearLayout rowEntrance = rootView.findViewById(id);
            if (rowEntrance == null) {
                break missingId;
            }

            id = ViewIds.rowFloor;
            LinearLayout rowFloor = rootView.findViewById(id);
            if (rowFloor == null) {
                break missingId;
            }

            id = ViewIds.rowIntercom;
            LinearLayout rowIntercom = rootView.findViewById(id);
            if (rowIntercom == null) {
                break missingId;
            }

            id = ViewIds.rowStreet;
            LinearLayout rowStreet = rootView.findViewById(id);
            if (rowStreet == null) {
                break missingId;
            }

            id = ViewIds.submitButton;
            Button submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.cardSwitch;
            SwitchCompat cardSwitch = rootView.findViewById(id);
            if (cardSwitch == null) {
                break missingId;
            }

            id = ViewIds.switchContainer;
            FrameLayout switchContainer = rootView.findViewById(id);
            if (switchContainer == null) {
                break missingId;
            }

            id = ViewIds.cashSwitch;
            SwitchCompat cashSwitch = rootView.findViewById(id);
            if (cashSwitch == null) {
                break missingId;
            }

            id = ViewIds.deliverySwitch;
            SwitchCompat deliverySwitch = rootView.findViewById(id);
            if (deliverySwitch == null) {
                break missingId;
            }

            id = ViewIds.emailSwitch;
            SwitchCompat emailSwitch = rootView.findViewById(id);
            if (emailSwitch == null) {
                break missingId;
            }

            id = ViewIds.newsSwitch;
            SwitchCompat newsSwitch = rootView.findViewById(id);
            if (newsSwitch == null) {
                break missingId;
            }

            id = ViewIds.privacySwitch;
            SwitchCompat privacySwitch = rootView.findViewById(id);
            if (privacySwitch == null) {
                break missingId;
            }

            // The titleText field is filled from this formTitle lookup.
            id = ViewIds.formTitle;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.blockConstraint;
            ConstraintLayout blockConstraint = rootView.findViewById(id);
            if (blockConstraint == null) {
                break missingId;
            }

            id = ViewIds.smsSwitch;
            SwitchCompat smsSwitch = rootView.findViewById(id);
            if (smsSwitch == null) {
                break missingId;
            }

            id = ViewIds.extraConstraint;
            ConstraintLayout extraConstraint = rootView.findViewById(id);
            if (extraConstraint == null) {
                break missingId;
            }

            id = ViewIds.inputLayout1;
            TextInputLayout inputLayout1 = rootView.findViewById(id);
            if (inputLayout1 == null) {
                break missingId;
            }

            id = ViewIds.inputLayout2;
            TextInputLayout inputLayout2 = rootView.findViewById(id);
            if (inputLayout2 == null) {
                break missingId;
            }

            id = ViewIds.inputLayout3;
            TextInputLayout inputLayout3 = rootView.findViewById(id);
            if (inputLayout3 == null) {
                break missingId;
            }

            id = ViewIds.errorText;
            TextView errorText = rootView.findViewById(id);
            if (errorText == null) {
                break missingId;
            }

            id = ViewIds.hintText;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            // The two separators are typed as plain View, so any view class carrying these IDs
            // satisfies them, unlike the typed lookups above.
            id = ViewIds.formSeparatorTop;
            View separatorTop = rootView.findViewById(id);
            if (separatorTop == null) {
                break missingId;
            }

            id = ViewIds.formSeparatorBottom;
            View separatorBottom = rootView.findViewById(id);
            if (separatorBottom == null) {
                break missingId;
            }

            // Reached only when all thirty lookups found a view. The cast throws
            // ClassCastException if the root is not a FrameLayout, and the arguments follow the
            // constructor's parameter order, not the lookup order.
            return new FilterFormBinding((FrameLayout) rootView, buildingInput, cityInput,
                    streetInput, rowApartment, rowBuilding, rowCity, rowCode, rowEntrance,
                    rowFloor, rowIntercom, rowStreet, submitButton, cardSwitch, switchContainer,
                    cashSwitch, deliverySwitch, emailSwitch, newsSwitch, privacySwitch, titleText,
                    blockConstraint, smsSwitch, extraConstraint, inputLayout1, inputLayout2,
                    inputLayout3, errorText, hintText, separatorTop, separatorBottom);
        }
        // Reached only through break, so id names the first missing view.
        // Resources.getResourceName turns it into a package:type/entry string and throws
        // Resources.NotFoundException instead if the ID is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException makes a layout lacking any required view fail at bind
        // time instead of at the view's first use, without forcing callers to catch anything.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

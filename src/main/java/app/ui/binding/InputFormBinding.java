/*
 * Collects the views of an edit form: title, description and tag fields with their TextInputLayout
 * wrappers, image and video containers, add-image and remove icons, a cancel button, a toolbar and
 * a divider. bind looks up the thirteen children of an inflated ConstraintLayout root in a fixed
 * order. It throws a NullPointerException naming the first missing ID and casts the root last,
 * before building the object. The object only hands out the found views; it keeps no other state
 * and attaches no listeners.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;

/**
 * View binding for form-style layout.
 * Contains cancel button, toolbar, inputs, and media sections.
 */
public final class InputFormBinding {
    /**
     * Root layout of the binding.
     */
    public final ConstraintLayout rootView;

    /**
     * Cancel action button.
     */
    public final Button cancelButton;

    /**
     * Top toolbar area.
     */
    public final Toolbar toolbar;

    /**
     * Title input field.
     */
    public final AppCompatEditText titleInput;

    /**
     * Title input layout.
     */
    public final TextInputLayout titleLayout;

    /**
     * Description input field.
     */
    public final AppCompatEditText descriptionInput;

    /**
     * Description input layout.
     */
    public final TextInputLayout descriptionLayout;

    /**
     * Container for image media.
     */
    public final FrameLayout imageContainer;

    /**
     * Container for video media.
     */
    public final FrameLayout videoContainer;

    /**
     * Icon for adding image.
     */
    public final AppCompatImageView addImageIcon;

    /**
     * Icon for removing media/content.
     */
    public final AppCompatImageView removeIcon;

    /**
     * Tag input field.
     */
    public final AppCompatEditText tagInput;

    /**
     * Tag input layout.
     */
    public final TextInputLayout tagLayout;

    /**
     * Visual divider.
     */
    public final View divider;

    /**
     * Plain assignment of fourteen views, the root included, with no validation. Only bind ensures
     * every reference is non-null and of the declared type.
     */
    public InputFormBinding(ConstraintLayout rootView, Button cancelButton, Toolbar toolbar,
                            AppCompatEditText titleInput, TextInputLayout titleLayout,
                            AppCompatEditText descriptionInput, TextInputLayout descriptionLayout,
                            FrameLayout imageContainer, FrameLayout videoContainer,
                            AppCompatImageView addImageIcon, AppCompatImageView removeIcon,
                            AppCompatEditText tagInput, TextInputLayout tagLayout,
                            View divider) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.toolbar = toolbar;
        this.titleInput = titleInput;
        this.titleLayout = titleLayout;
        this.descriptionInput = descriptionInput;
        this.descriptionLayout = descriptionLayout;
        this.imageContainer = imageContainer;
        this.videoContainer = videoContainer;
        this.addImageIcon = addImageIcon;
        this.removeIcon = removeIcon;
        this.tagInput = tagInput;
        this.tagLayout = tagLayout;
        this.divider = divider;
    }

    /**
     * Binds the view layout.
     */
    public static InputFormBinding bind(View rootView) {
        // The cancel button is checked first, so it is the one named when the root comes from a
        // layout that defines none of these IDs.
        Button cancelButton = rootView.findViewById(ViewIds.inputFormCancelButton);
        if (cancelButton == null) {
            int missingId = ViewIds.inputFormCancelButton;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The type is the androidx.appcompat Toolbar, so a framework android.widget.Toolbar
        // carrying this ID would fail the assignment with ClassCastException.
        Toolbar toolbar = rootView.findViewById(ViewIds.inputFormToolbar);
        if (toolbar == null) {
            int missingId = ViewIds.inputFormToolbar;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The inputs are typed AppCompatEditText. A Material TextInputEditText still passes
        // because it extends AppCompatEditText, while a view of any class outside that hierarchy
        // fails with ClassCastException.
        AppCompatEditText titleInput = rootView.findViewById(ViewIds.inputFormTitleInput);
        if (titleInput == null) {
            int missingId = ViewIds.inputFormTitleInput;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The wrapper and its field are fetched by separate IDs, and the same pattern repeats for
        // description and tag.
        TextInputLayout titleLayout = rootView.findViewById(ViewIds.inputFormTitleLayout);
        if (titleLayout == null) {
            int missingId = ViewIds.inputFormTitleLayout;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        AppCompatEditText descriptionInput = rootView.findViewById(ViewIds.inputFormDescriptionInput);
        if (descriptionInput == null) {
            int missingId = ViewIds.inputFormDescriptionInput;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextInputLayout descriptionLayout = rootView.findViewById(ViewIds.inputFormDescriptionLayout);
        if (descriptionLayout == null) {
            int missingId = ViewIds.inputFormDescriptionLayout;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // Load media container views.
        FrameLayout imageContainer = rootView.findViewById(ViewIds.inputFormImageContainer);
        // Both media containers are required, so a layout variant that offers only image or only
        // video fails here.
        if (imageContainer == null) {
            int missingId = ViewIds.inputFormImageContainer;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        FrameLayout videoContainer = rootView.findViewById(ViewIds.inputFormVideoContainer);
        if (videoContainer == null) {
            int missingId = ViewIds.inputFormVideoContainer;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // Load media icons.
        AppCompatImageView addImageIcon = rootView.findViewById(ViewIds.inputFormAddImageIcon);
        // The icons are found anywhere in the tree, not necessarily inside the containers above;
        // the binding does not check where they sit.
        if (addImageIcon == null) {
            int missingId = ViewIds.inputFormAddImageIcon;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        AppCompatImageView removeIcon = rootView.findViewById(ViewIds.inputFormRemoveIcon);
        if (removeIcon == null) {
            int missingId = ViewIds.inputFormRemoveIcon;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // Load tag inputs.
        AppCompatEditText tagInput = rootView.findViewById(ViewIds.inputFormTagInput);
        // Like every lookup, a missing tag view aborts the whole bind, so a partially filled
        // binding is never returned.
        if (tagInput == null) {
            int missingId = ViewIds.inputFormTagInput;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextInputLayout tagLayout = rootView.findViewById(ViewIds.inputFormTagLayout);
        if (tagLayout == null) {
            int missingId = ViewIds.inputFormTagLayout;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // Load final divider.
        View divider = rootView.findViewById(ViewIds.divider);
        // ViewIds.divider is the unprefixed ID that SwitchPanelBinding also binds, so both layouts
        // depend on the same resource name.
        if (divider == null) {
            int missingId = ViewIds.divider;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The root is cast to ConstraintLayout only after all thirteen lookups succeed; a root of
        // another class throws ClassCastException here.
        return new InputFormBinding((ConstraintLayout) rootView, cancelButton, toolbar, titleInput, titleLayout,
                descriptionInput, descriptionLayout, imageContainer, videoContainer,
                addImageIcon, removeIcon, tagInput, tagLayout, divider);
    }
}

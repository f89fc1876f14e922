/*
 * Wraps a ConstraintLayout root that holds a text input field: a TextInputEditText, its
 * TextInputLayout and two image views. bind finds the four children by ID in the order edit,
 * layout, icon, image, and throws on the first one absent. getRoot returns the root after it has
 * been cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;

public final class InputFieldBinding {
  public final ConstraintLayout rootView;

  public final TextInputEditText inputEdit;

  public final TextInputLayout inputLayout;

  public final AppCompatImageView iconView;

  public final ImageView imageView;

  /**
   * Stores the views as given with no checks. Non-null fields are guaranteed only when the
   * instance comes from bind.
   */
  public InputFieldBinding(ConstraintLayout rootView,
      TextInputEditText inputEdit, TextInputLayout inputLayout,
      AppCompatImageView iconView, ImageView imageView) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.iconView = iconView;
    this.imageView = imageView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id tracks the current lookup, so after a break it names the view that was not found. The edit
   * field is checked before its layout, so if both are absent the edit field's ID appears in the
   * message.
   */
  public static InputFieldBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.inputFieldEdit;
      TextInputEditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = ViewIds.inputFieldLayout;
      TextInputLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.inputFieldIcon;
      AppCompatImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.inputFieldImage;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after all
      // four children were found.
      return new InputFieldBinding((ConstraintLayout) rootView, inputEdit, inputLayout, iconView,
          imageView);
    }
    // Runs only after a break. The message carries the resource name of the absent view rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout root with a progress button, two check boxes, an image and three text
 * views into a holder of final fields. bind looks the seven children up in field order and throws
 * a NullPointerException that names the first id with no view. Otherwise it builds the holder, so
 * a returned holder has every field set.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.valledex.lkkcomu.utils.ProgressButtonView;

import app.base.ViewIds;

public final class ProgressCheckBinding {
  public final ConstraintLayout root;

  /**
   * Typed as ProgressButtonView from another package; a view of another class under this id throws
   * ClassCastException during bind, not the missing-view error.
   */
  public final ProgressButtonView progressButton;

  /**
   * Both check boxes are stored as found; their checked state is neither read nor changed here.
   */
  public final AppCompatCheckBox checkBoxOne;

  public final AppCompatTextView textOne;

  public final AppCompatImageView imageView;

  public final AppCompatCheckBox checkBoxTwo;

  public final AppCompatTextView textTwo;

  public final AppCompatTextView textThree;

  public ProgressCheckBinding(ConstraintLayout root,
      ProgressButtonView progressButton, AppCompatCheckBox checkBoxOne,
      AppCompatTextView textOne, AppCompatImageView imageView,
      AppCompatCheckBox checkBoxTwo, AppCompatTextView textTwo,
      AppCompatTextView textThree) {
    this.root = root;
    this.progressButton = progressButton;
    this.checkBoxOne = checkBoxOne;
    this.textOne = textOne;
    this.imageView = imageView;
    this.checkBoxTwo = checkBoxTwo;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  /**
   * The progress button is checked first and the third text last, so a layout missing both the
   * button and a text view reports the button.
   */
  public static ProgressCheckBinding bind(View rootView) {
    // A missing view breaks out of the block; its id is then reported below.
    int id;
    missingId: {
      id = ViewIds.progressCheckButton;
      ProgressButtonView progressButton = rootView.findViewById(id);
      if (progressButton == null) {
        break missingId;
      }

      id = ViewIds.progressCheckBoxOne;
      AppCompatCheckBox checkBoxOne = rootView.findViewById(id);
      if (checkBoxOne == null) {
        break missingId;
      }

      id = ViewIds.progressCheckTextOne;
      AppCompatTextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.progressCheckImage;
      // Declared as AppCompatImageView, so a plain ImageView that is not an AppCompatImageView
      // under this id throws ClassCastException.
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.progressCheckBoxTwo;
      AppCompatCheckBox checkBoxTwo = rootView.findViewById(id);
      if (checkBoxTwo == null) {
        break missingId;
      }

      id = ViewIds.progressCheckTextTwo;
      AppCompatTextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.progressCheckTextThree;
      AppCompatTextView textThree = rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      // The view passed in must be a ConstraintLayout, or this cast throws ClassCastException
      // after all seven lookups have succeeded.
      return new ProgressCheckBinding((ConstraintLayout) rootView, progressButton, checkBoxOne,
          textOne, imageView, checkBoxTwo, textTwo, textThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

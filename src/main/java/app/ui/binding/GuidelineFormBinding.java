/*
 * Gathers seven child views of a form layout, including two Guideline helpers, into a holder of
 * final fields rooted at a ConstraintLayout. bind resolves the ids in declaration order and
 * returns a filled holder when all are present. Otherwise it throws a NullPointerException naming
 * the first id that had no view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.base.ViewIds;

public final class GuidelineFormBinding {
  /**
   * Named root here; it is the view given to bind after the cast to ConstraintLayout.
   */
  public final ConstraintLayout root;

  /**
   * Guidelines only mark positions for layout, yet they are Views, so the lookup finds them and an
   * absent one fails binding just like a visible widget.
   */
  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final Button button;

  public final TextView inputText;

  public final Toolbar toolbar;

  public final TextView labelText;

  public final TextView hintText;

  public GuidelineFormBinding(ConstraintLayout root, Guideline startGuideline,
      Guideline endGuideline, Button button, TextView inputText,
      Toolbar toolbar, TextView labelText, TextView hintText) {
    this.root = root;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.button = button;
    this.inputText = inputText;
    this.toolbar = toolbar;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  /**
   * The check order is start guideline, end guideline, button, input, toolbar, label, hint; with
   * both guidelines missing only the start one is named, because the block exits on the first
   * null.
   */
  public static GuidelineFormBinding bind(View rootView) {
    // A missing view breaks out of the block; its id is then reported below.
    int id;
    missingId: {
      id = ViewIds.guidelineFormStartGuideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.guidelineFormEndGuideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.guidelineFormButton;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.guidelineFormInputText;
      TextView inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = ViewIds.guidelineFormToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.guidelineFormLabelText;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.guidelineFormHintText;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      return new GuidelineFormBinding((ConstraintLayout) rootView, startGuideline, endGuideline,
          button, inputText, toolbar, labelText, hintText);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

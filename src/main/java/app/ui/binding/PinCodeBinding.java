/*
 * Binds a LinearLayout-rooted screen holding a PinView, a toolbar and three text views into a
 * holder of final fields. bind looks each one up by id and throws a NullPointerException naming
 * the first absent id. Otherwise it wraps the root and the found views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.chaos.view.PinView;

import app.base.ViewIds;

public final class PinCodeBinding {
  public final LinearLayout root;

  /**
   * Typed as PinView, so a view of another class under this id raises ClassCastException at the
   * lookup rather than the missing-view error.
   */
  public final PinView pinView;

  public final Toolbar toolbar;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public PinCodeBinding(LinearLayout root, PinView pinView,
      Toolbar toolbar, TextView firstText, TextView secondText,
      TextView thirdText) {
    this.root = root;
    this.pinView = pinView;
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  /**
   * The PinView is checked first, then the toolbar, then the three texts in order; only the first
   * absent one is named.
   */
  public static PinCodeBinding bind(View rootView) {
    // A missing view breaks out of the block; its id is then reported below.
    int id;
    missingId: {
      id = ViewIds.pinCodePinView;
      PinView pinView = rootView.findViewById(id);
      if (pinView == null) {
        break missingId;
      }

      id = ViewIds.pinCodeToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.pinCodeFirstText;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.pinCodeSecondText;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.pinCodeThirdText;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, unlike the ConstraintLayout roots of the other
      // bindings in this package; any other root class throws ClassCastException.
      return new PinCodeBinding((LinearLayout) rootView, pinView, toolbar, firstText, secondText,
          thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

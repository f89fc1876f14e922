/*
 * Binds a ConstraintLayout root holding a switch and two button and text pairs into a holder of
 * final fields. bind finds the five children by id in field order and returns the holder.
 * Otherwise it throws a NullPointerException naming the first id without a view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ViewIds;

public final class SwitchFormBinding {
  public final ConstraintLayout root;

  /**
   * Declared as SwitchCompat, so a platform Switch under this id, which is not a SwitchCompat,
   * throws ClassCastException during bind.
   */
  public final SwitchCompat switchCompat;

  public final Button leftButton;

  public final TextView leftText;

  public final Button rightButton;

  public final TextView rightText;

  public SwitchFormBinding(ConstraintLayout root,
      SwitchCompat switchCompat, Button leftButton, TextView leftText,
      Button rightButton, TextView rightText) {
    this.root = root;
    this.switchCompat = switchCompat;
    this.leftButton = leftButton;
    this.leftText = leftText;
    this.rightButton = rightButton;
    this.rightText = rightText;
  }

  /**
   * The left button and left text are checked before the right pair; when one view of each pair is
   * missing, only the left one is named.
   */
  public static SwitchFormBinding bind(View rootView) {
    // A missing view breaks out of the block; its id is then reported below.
    int id;
    missingId: {
      id = ViewIds.switchFormSwitch;
      SwitchCompat switchCompat = rootView.findViewById(id);
      if (switchCompat == null) {
        break missingId;
      }

      id = ViewIds.switchFormLeftButton;
      Button leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = ViewIds.switchFormLeftText;
      TextView leftText = rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = ViewIds.switchFormRightButton;
      Button rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = ViewIds.switchFormRightText;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      return new SwitchFormBinding((ConstraintLayout) rootView, switchCompat, leftButton, leftText,
          rightButton, rightText);
    }
    // Turns the recorded numeric id into its resource name for the message; an id unknown to the
    // resources throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

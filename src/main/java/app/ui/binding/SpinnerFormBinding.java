/*
 * Binds a form layout with a LinearLayout root: a progress-style submit button, two titles, two
 * RecyclerViews, three spinners and a toolbar. bind looks up these nine children in a fixed order
 * and stops at the first one that is absent, throwing a NullPointerException with that view's
 * resource name. If all nine are found, it casts the root to LinearLayout and hands everything to
 * the constructor. The constructor only stores references, so setting up adapters, spinner items
 * or click handling is left to the code that calls bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import fr.ganfra.materialspinner.MaterialSpinner;

import app.base.ViewIds;

import ru.valledex.lkkcomu.utils.ProgressButtonView;

public final class SpinnerFormBinding {
  /**
   * Typed as LinearLayout, so bind fails with ClassCastException if the inflated root is another
   * class, but only after every child has been found.
   */
  public final LinearLayout rootView;

  /**
   * A custom view type, so the lookup in bind casts to it. A view with this id but a different
   * class throws ClassCastException instead of being reported as missing.
   */
  public final ProgressButtonView submitButton;

  public final TextView titleView;

  public final RecyclerView firstList;

  public final TextView secondTitle;

  public final RecyclerView secondList;

  /**
   * The three spinners are looked up in order first, second, third; if several are missing, the
   * exception names the first of them.
   */
  public final MaterialSpinner firstSpinner;

  public final MaterialSpinner secondSpinner;

  public final MaterialSpinner thirdSpinner;

  public final Toolbar toolbar;

  public SpinnerFormBinding(LinearLayout rootView,
      ProgressButtonView submitButton, TextView titleView,
      RecyclerView firstList, TextView secondTitle,
      RecyclerView secondList, MaterialSpinner firstSpinner,
      MaterialSpinner secondSpinner, MaterialSpinner thirdSpinner,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.titleView = titleView;
    this.firstList = firstList;
    this.secondTitle = secondTitle;
    this.secondList = secondList;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.thirdSpinner = thirdSpinner;
    this.toolbar = toolbar;
  }

  /**
   * Each lookup writes id before it runs, and a null result breaks to the throw. For example, if
   * the second list is absent, the submit button and both titles... rather, the submit button,
   * title, first list and second title are found first, then id equals
   * ViewIds.spinnerFormSecondList, and the spinners and toolbar are skipped.
   */
  public static SpinnerFormBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.spinnerFormSubmitButton;
      ProgressButtonView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.spinnerFormTitle;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.spinnerFormFirstList;
      RecyclerView firstList = rootView.findViewById(id);
      if (firstList == null) {
        break missingId;
      }

      id = ViewIds.spinnerFormSecondTitle;
      TextView secondTitle = rootView.findViewById(id);
      if (secondTitle == null) {
        break missingId;
      }

      id = ViewIds.spinnerFormSecondList;
      RecyclerView secondList = rootView.findViewById(id);
      if (secondList == null) {
        break missingId;
      }

      id = ViewIds.spinnerFormFirstSpinner;
      MaterialSpinner firstSpinner = rootView.findViewById(id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = ViewIds.spinnerFormSecondSpinner;
      MaterialSpinner secondSpinner = rootView.findViewById(id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = ViewIds.spinnerFormThirdSpinner;
      MaterialSpinner thirdSpinner = rootView.findViewById(id);
      if (thirdSpinner == null) {
        break missingId;
      }

      id = ViewIds.spinnerFormToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Every child is non-null here; this cast is the last step that can fail.
      return new SpinnerFormBinding((LinearLayout) rootView, submitButton, titleView, firstList,
          secondTitle, secondList, firstSpinner, secondSpinner, thirdSpinner, toolbar);
    }
    // getResourceName turns the numeric id into its "package:type/entry" form. It throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

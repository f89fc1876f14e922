/*
 * Holds typed references to the 17 required child views of a form screen rooted in a
 * CoordinatorLayout. These include three MaterialSpinner pickers, three RecyclerView lists, a
 * TextInputLayout and two ProgressButtonView buttons. bind looks up each ID in order inside the
 * root's subtree and stops at the first one missing, throwing an exception that names it.
 * Otherwise it casts the root and builds an immutable holder. The root is read through the public
 * rootView field, since the class has no accessor for it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import app.base.ViewIds;
import ru.valledex.lkkcomu.utils.ProgressButtonView;

public final class FormScreenBinding {
  /**
   * Not looked up by ID. bind casts the view it was given, so that view must be a
   * CoordinatorLayout.
   */
  public final CoordinatorLayout rootView;

  public final TextView titleView;

  public final Toolbar toolbar;

  /**
   * Found by ID inside the root, so it is a different view from rootView in this binding.
   */
  public final NestedScrollView scrollView;

  public final ProgressButtonView submitButton;

  public final LinearLayout formContainer;

  public final MaterialSpinner spinnerFirst;

  public final TextView hintView;

  /**
   * Three separate RecyclerViews are held only as view references. Any adapter or layout manager
   * has to be attached by the code that uses this binding.
   */
  public final RecyclerView listFirst;

  public final RecyclerView listSecond;

  public final AppCompatTextView messageView;

  public final TextInputLayout inputLayout;

  public final RecyclerView listThird;

  public final LinearLayout footerContainer;

  public final MaterialSpinner spinnerSecond;

  public final ProgressButtonView nextButton;

  public final MaterialSpinner spinnerThird;

  public final View dividerView;

  /**
   * Stores each argument as given with no checks. bind passes only views it has already found
   * non-null, so that guarantee holds only for instances built through bind.
   */
  public FormScreenBinding(CoordinatorLayout rootView, TextView titleView,
      Toolbar toolbar, NestedScrollView scrollView,
      ProgressButtonView submitButton, LinearLayout formContainer,
      MaterialSpinner spinnerFirst, TextView hintView,
      RecyclerView listFirst, RecyclerView listSecond,
      AppCompatTextView messageView, TextInputLayout inputLayout,
      RecyclerView listThird, LinearLayout footerContainer,
      MaterialSpinner spinnerSecond, ProgressButtonView nextButton,
      MaterialSpinner spinnerThird, View dividerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.formContainer = formContainer;
    this.spinnerFirst = spinnerFirst;
    this.hintView = hintView;
    this.listFirst = listFirst;
    this.listSecond = listSecond;
    this.messageView = messageView;
    this.inputLayout = inputLayout;
    this.listThird = listThird;
    this.footerContainer = footerContainer;
    this.spinnerSecond = spinnerSecond;
    this.nextButton = nextButton;
    this.spinnerThird = spinnerThird;
    this.dividerView = dividerView;
  }

  /**
   * findViewById infers its return type from each local variable. A view with the right ID but an
   * unexpected class throws ClassCastException at that assignment, while an absent ID returns null
   * and leads to the break.
   */
  public static FormScreenBinding bind(View rootView) {
    int id;
    missingId: {
      // id is written before every lookup, so after a break it holds the ID that returned null.
      // For example, with both the title and the toolbar absent, only the title's ID is reported
      // because it is checked first.
      id = ViewIds.formTitleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.formToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.formScrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.formSubmitButton;
      ProgressButtonView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.formContainer;
      LinearLayout formContainer = rootView.findViewById(id);
      if (formContainer == null) {
        break missingId;
      }

      id = ViewIds.formSpinnerFirst;
      MaterialSpinner spinnerFirst = rootView.findViewById(id);
      if (spinnerFirst == null) {
        break missingId;
      }

      id = ViewIds.formHintView;
      TextView hintView = rootView.findViewById(id);
      if (hintView == null) {
        break missingId;
      }

      id = ViewIds.formListFirst;
      RecyclerView listFirst = rootView.findViewById(id);
      if (listFirst == null) {
        break missingId;
      }

      id = ViewIds.formListSecond;
      RecyclerView listSecond = rootView.findViewById(id);
      if (listSecond == null) {
        break missingId;
      }

      id = ViewIds.formMessageView;
      AppCompatTextView messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      id = ViewIds.formInputLayout;
      TextInputLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.formListThird;
      RecyclerView listThird = rootView.findViewById(id);
      if (listThird == null) {
        break missingId;
      }

      id = ViewIds.formFooterContainer;
      LinearLayout footerContainer = rootView.findViewById(id);
      if (footerContainer == null) {
        break missingId;
      }

      id = ViewIds.formSpinnerSecond;
      MaterialSpinner spinnerSecond = rootView.findViewById(id);
      if (spinnerSecond == null) {
        break missingId;
      }

      id = ViewIds.formNextButton;
      ProgressButtonView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = ViewIds.formSpinnerThird;
      MaterialSpinner spinnerThird = rootView.findViewById(id);
      if (spinnerThird == null) {
        break missingId;
      }

      id = ViewIds.formDividerView;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeeded. The root cast comes last, so a root of the
      // wrong type shows up only after every child was found.
      return new FormScreenBinding((CoordinatorLayout) rootView, titleView, toolbar, scrollView,
          submitButton, formContainer, spinnerFirst, hintView, listFirst, listSecond, messageView,
          inputLayout, listThird, footerContainer, spinnerSecond, nextButton, spinnerThird,
          dividerView);
    }
    // Runs only after a break. getResourceName converts the numeric ID into a resource name so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here stops any caller from getting a holder with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

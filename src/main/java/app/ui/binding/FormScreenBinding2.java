/*
 * Wraps one inflated form layout, giving typed access to its buttons, text inputs, edit fields,
 * rows, toolbar, labels, images, dividers and constraint helpers. The static bind method looks up
 * every view under the given root in a fixed order. It stops at the first required view that is
 * absent and throws an exception naming that view's resource. If every required view is found, it
 * passes them all, plus two views that may be null, to the constructor. The resulting object only
 * holds the references and adds no behaviour of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;

/**
 * Holds one reference per view of the form, and every field is final and set only in the
 * constructor, so an instance always points at the one view hierarchy it was bound from.
 */
public final class FormScreenBinding2 {
  /**
   * Typed as a plain View, so bind never casts the root and accepts a root of any class, unlike
   * the bindings that require a specific layout class at the root.
   */
  public final View rootView;

  public final Button firstButton;

  public final Button secondButton;

  public final TextInputLayout firstInput;

  public final AppCompatImageView icon;

  public final TextInputLayout secondInput;

  public final EditText firstEdit;

  public final EditText secondEdit;

  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  public final Toolbar toolbar;

  public final TextView label1;

  public final TextView label2;

  public final TextView label3;

  /**
   * May be null: bind looks this view up without checking the result, so callers must test it
   * before use.
   */
  public final Barrier barrier;

  public final ImageView image1;

  public final TextView label4;

  public final View divider1;

  public final TextView label5;

  public final View divider2;

  /**
   * May be null for the same reason as barrier; bind passes whatever the lookup returned.
   */
  public final LinearLayout row3;

  public final TextView label6;

  public final TextView label7;

  public final Flow flow1;

  public final TextView label8;

  public final TextView label9;

  public final View divider3;

  public final View divider4;

  public final Flow flow2;

  public final Group group;

  public final ImageView image2;

  public final TextView label10;

  public final ImageView image3;

  /**
   * Stores the arguments exactly as given without checking any of them, so the non-null guarantee
   * for the 30 required views holds only for instances created through bind.
   */
  public FormScreenBinding2(View rootView, Button firstButton,
      Button secondButton, TextInputLayout firstInput,
      AppCompatImageView icon, TextInputLayout secondInput,
      EditText firstEdit, EditText secondEdit,
      LinearLayout firstRow, LinearLayout secondRow,
      Toolbar toolbar, TextView label1, TextView label2,
      TextView label3, Barrier barrier,
      ImageView image1, TextView label4, View divider1,
      TextView label5, View divider2, LinearLayout row3,
      TextView label6, TextView label7, Flow flow1,
      TextView label8, TextView label9, View divider3,
      View divider4, Flow flow2, Group group,
      ImageView image2, TextView label10, ImageView image3) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstInput = firstInput;
    this.icon = icon;
    this.secondInput = secondInput;
    this.firstEdit = firstEdit;
    this.secondEdit = secondEdit;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.toolbar = toolbar;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.barrier = barrier;
    this.image1 = image1;
    this.label4 = label4;
    this.divider1 = divider1;
    this.label5 = label5;
    this.divider2 = divider2;
    this.row3 = row3;
    this.label6 = label6;
    this.label7 = label7;
    this.flow1 = flow1;
    this.label8 = label8;
    this.label9 = label9;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.flow2 = flow2;
    this.group = group;
    this.image2 = image2;
    this.label10 = label10;
    this.image3 = image3;
  }

  /**
   * Runs the required lookups in field order and stops at the first one that returns null, so the
   * lookups after it never run. For example, if firstInput is absent, the third check breaks out
   * with id still equal to ViewIds.formFirstInput, and the exception names that resource. The
   * generic findViewById casts its result to the declared type, so a view that has the right id
   * but the wrong class throws ClassCastException here instead of taking the missing-view path.
   */
  public static FormScreenBinding2 bind(View rootView) {
    // Declared outside the labeled block so its value can still be read after a break. It is
    // overwritten just before each required lookup, so after a break it holds exactly the id that
    // failed.
    int id;
    // The block can only end normally through the return inside it, so the code after the block
    // runs only when a break signals a missing view.
    missingId: {
      id = ViewIds.formFirstButton;
      Button firstButton = rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.formSecondButton;
      Button secondButton = rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.formFirstInput;
      TextInputLayout firstInput = rootView.findViewById(id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.formIcon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.formSecondInput;
      TextInputLayout secondInput = rootView.findViewById(id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds.formFirstEdit;
      EditText firstEdit = rootView.findViewById(id);
      if (firstEdit == null) {
        break missingId;
      }

      id = ViewIds.formSecondEdit;
      EditText secondEdit = rootView.findViewById(id);
      if (secondEdit == null) {
        break missingId;
      }

      id = ViewIds.formFirstRow;
      LinearLayout firstRow = rootView.findViewById(id);
      if (firstRow == null) {
        break missingId;
      }

      id = ViewIds.formSecondRow;
      LinearLayout secondRow = rootView.findViewById(id);
      if (secondRow == null) {
        break missingId;
      }

      id = ViewIds.formToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.formLabel1;
      TextView label1 = rootView.findViewById(id);
      if (label1 == null) {
        break missingId;
      }

      id = ViewIds.formLabel2;
      TextView label2 = rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      id = ViewIds.formLabel3;
      TextView label3 = rootView.findViewById(id);
      if (label3 == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      Barrier barrier = rootView.findViewById(ViewIds.formBarrier);

      // The optional barrier lookup just above passes its id directly and leaves id unchanged, so
      // an absent barrier can never be reported as missing.
      id = ViewIds.formImage1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.formLabel4;
      TextView label4 = rootView.findViewById(id);
      if (label4 == null) {
        break missingId;
      }

      id = ViewIds.formDivider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewIds.formLabel5;
      TextView label5 = rootView.findViewById(id);
      if (label5 == null) {
        break missingId;
      }

      id = ViewIds.formDivider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      LinearLayout row3 = rootView.findViewById(ViewIds.formRow3);

      // Like the barrier, the optional row3 lookup does not write id, so only required views can
      // end up in the exception message.
      id = ViewIds.formLabel6;
      TextView label6 = rootView.findViewById(id);
      if (label6 == null) {
        break missingId;
      }

      id = ViewIds.formLabel7;
      TextView label7 = rootView.findViewById(id);
      if (label7 == null) {
        break missingId;
      }

      id = ViewIds.formFlow1;
      Flow flow1 = rootView.findViewById(id);
      if (flow1 == null) {
        break missingId;
      }

      id = ViewIds.formLabel8;
      TextView label8 = rootView.findViewById(id);
      if (label8 == null) {
        break missingId;
      }

      id = ViewIds.formLabel9;
      TextView label9 = rootView.findViewById(id);
      if (label9 == null) {
        break missingId;
      }

      id = ViewIds.formDivider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = ViewIds.formDivider4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = ViewIds.formFlow2;
      Flow flow2 = rootView.findViewById(id);
      if (flow2 == null) {
        break missingId;
      }

      id = ViewIds.formGroup;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.formImage2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = ViewIds.formLabel10;
      TextView label10 = rootView.findViewById(id);
      if (label10 == null) {
        break missingId;
      }

      id = ViewIds.formImage3;
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      // When execution reaches this line, every argument except barrier and row3 is known to be
      // non-null.
      return new FormScreenBinding2(rootView, firstButton, secondButton, firstInput, icon,
          secondInput, firstEdit, secondEdit, firstRow, secondRow, toolbar, label1, label2, label3,
          barrier, image1, label4, divider1, label5, divider2, row3, label6, label7, flow1, label8,
          label9, divider3, divider4, flow2, group, image2, label10, image3);
    }
    // Resources.getResourceName turns the numeric id into its full "package:type/entry" name so
    // the message is readable. It throws Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning a partly filled binding, so a caller never receives
    // an instance with a required field set to null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

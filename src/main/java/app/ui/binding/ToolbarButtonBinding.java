/*
 * Binds a ConstraintLayout root with an included content section, a button and a toolbar. bind
 * finds the root of the included section by id and binds it with InputFieldBinding.bind. It then
 * finds the button and toolbar, and throws a NullPointerException naming the first id that had no
 * view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ViewIds;

public final class ToolbarButtonBinding {
  public final ConstraintLayout root;

  /**
   * A nested binding rather than a view; its own fields come from InputFieldBinding.bind on the
   * included root.
   */
  public final InputFieldBinding contentInclude;

  public final Button button;

  public final Toolbar toolbar;

  public ToolbarButtonBinding(ConstraintLayout root,
      InputFieldBinding contentInclude, Button button,
      Toolbar toolbar) {
    this.root = root;
    this.contentInclude = contentInclude;
    this.button = button;
    this.toolbar = toolbar;
  }

  public static ToolbarButtonBinding bind(View rootView) {
    // A missing view breaks out of the block; its id is then reported below.
    int id;
    missingId: {
      id = ViewIds.toolbarButtonContent;
      // Only the presence of the included root is checked here; the views inside it are left to
      // InputFieldBinding.bind.
      View contentInclude = rootView.findViewById(id);
      if (contentInclude == null) {
        break missingId;
      }
      // Runs before the button and toolbar are looked up, and anything it throws passes straight
      // out of this method, since nothing here catches it.
      InputFieldBinding binding_contentInclude = InputFieldBinding.bind(contentInclude);

      id = ViewIds.toolbarButtonButton;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.toolbarButtonToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarButtonBinding((ConstraintLayout) rootView, binding_contentInclude, button,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

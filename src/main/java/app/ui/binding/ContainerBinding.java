/*
 * Binds a FrameLayout root whose two children each get their own nested binding. bind finds the
 * balance child and then the details child by ID, and passes each to that type's bind, so each
 * child must in turn satisfy its own binding. A missing child ID throws through
 * missingResourceException, and any exception from a nested bind passes straight out.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import app.base.ViewIds;

public final class ContainerBinding {
  public final FrameLayout rootView;

  public final BalanceBinding firstIncluded;

  public final DetailsBinding secondIncluded;

  public ContainerBinding(FrameLayout rootView, BalanceBinding firstIncluded,
      DetailsBinding secondIncluded) {
    this.rootView = rootView;
    this.firstIncluded = firstIncluded;
    this.secondIncluded = secondIncluded;
  }

  public static ContainerBinding bind(View rootView) {
    View firstView;
    int id = ViewIds.containerBalance;
    firstView = rootView.findViewById(id);
    if (firstView == null) {
      // The helper only builds and returns the exception. Throwing here, at the call site, lets
      // the compiler see that control stops when the view is absent.
      throw missingResourceException(rootView, id);
    }
    BalanceBinding firstIncluded = BalanceBinding.bind(firstView);

    View secondView;
    id = ViewIds.containerDetails;
    secondView = rootView.findViewById(id);
    if (secondView == null) {
      throw missingResourceException(rootView, id);
    }
    DetailsBinding secondIncluded = DetailsBinding.bind(secondView);

    // The root cast comes last, after both nested bindings succeeded. A root that is not a
    // FrameLayout throws ClassCastException here.
    return new ContainerBinding((FrameLayout) rootView, firstIncluded, secondIncluded);
  }

  /**
   * Turns the int ID into its resource name so the message identifies the absent view readably.
   */
  private static NullPointerException missingResourceException(View rootView, int id) {
      String resourceName = rootView.getResources().getResourceName(id);
      return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

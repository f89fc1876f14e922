/*
 * Wraps the root of an included balance layout without looking anything up.
 */
package app.ui.binding;

import android.view.View;

/**
 * Holds the root of the included balance layout.
 */
public final class BalanceBinding {
  public final View rootView;

  public BalanceBinding(View rootView) {
    this.rootView = rootView;
  }

  /**
   * Never throws; even a null view is stored.
   */
  public static BalanceBinding bind(View rootView) {
    return new BalanceBinding(rootView);
  }
}

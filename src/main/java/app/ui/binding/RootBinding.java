/*
 * Wraps one view without any child lookups. bind rejects null with a NullPointerException whose
 * message is "rootView", while the constructor accepts null.
 */
package app.ui.binding;

import android.view.View;

import java.util.Objects;

public final class RootBinding {

    public final View root;

    public RootBinding(View rootView) {
        this.root = rootView;
    }

    public static RootBinding bind(View rootView) {
        return new RootBinding(Objects.requireNonNull(rootView, "rootView"));
    }

    public View getRoot() {
        return this.root;
    }
}

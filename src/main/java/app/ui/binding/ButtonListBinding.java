/*
 * Binds an existing LinearLayout-rooted view to typed references for its button, RecyclerView list
 * and toolbar. bind looks up the three children by ID in that order and builds the binding only
 * once all three are found. There is no inflate helper, so the view must already exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class ButtonListBinding {
    public final LinearLayout root;

    public final Button button;

    public final RecyclerView list;

    public final Toolbar toolbar;

    public ButtonListBinding(LinearLayout root, Button button,
            RecyclerView list, Toolbar toolbar) {
        this.root = root;
        this.button = button;
        this.list = list;
        this.toolbar = toolbar;
    }

    /**
     * Throws ClassCastException if view is not a LinearLayout, and NullPointerException naming the
     * first ID whose lookup returned null; with the button found but the list null, the message
     * names buttonListList.
     */
    public static ButtonListBinding bind(View view) {
        int id;
        id = ViewIds.buttonListButton;
        Button button = view.findViewById(id);
        if (button != null) {
            id = ViewIds.buttonListList;
            RecyclerView list = view.findViewById(id);
            if (list != null) {
                id = ViewIds.buttonListToolbar;
                Toolbar toolbar = view.findViewById(id);
                if (toolbar != null) {
                    return new ButtonListBinding((LinearLayout) view, button, list, toolbar);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

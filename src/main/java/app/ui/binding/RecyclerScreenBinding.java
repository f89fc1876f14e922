/*
 * Holds typed references to a LinearLayout screen with a title, a RecyclerView list and a toolbar.
 * bind resolves the three by ID in that order and builds the binding only when all are found;
 * otherwise it throws naming the ID whose lookup returned null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class RecyclerScreenBinding {
    public final LinearLayout root;

    public final TextView title;

    public final RecyclerView list;

    public final Toolbar toolbar;

    public RecyclerScreenBinding(LinearLayout root, TextView title,
            RecyclerView list, Toolbar toolbar) {
        this.root = root;
        this.title = title;
        this.list = list;
        this.toolbar = toolbar;
    }

    public static RecyclerScreenBinding bind(View view) {
        int id;
        id = ViewIds.recyclerScreenTitle;
        TextView title = view.findViewById(id);
        if (title != null) {
            id = ViewIds.recyclerScreenList;
            RecyclerView list = view.findViewById(id);
            if (list != null) {
                // Uses the shared toolbar ID rather than a screen-specific one, so the layout's
                // toolbar must carry that ID.
                id = ViewIds.toolbar;
                Toolbar toolbar = view.findViewById(id);
                if (toolbar != null) {
                    return new RecyclerScreenBinding((LinearLayout) view, title, list, toolbar);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a ConstraintLayout-rooted screen holding a RecyclerView list, an action button and a
 * toolbar to typed fields. bind looks them up by ID in that order and either returns the binding
 * or throws naming the first ID that was not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class RecyclerActionBinding {
    public final ConstraintLayout root;

    public final RecyclerView list;

    public final Button action;

    public final Toolbar toolbar;

    public RecyclerActionBinding(ConstraintLayout root, RecyclerView list,
            Button action, Toolbar toolbar) {
        this.root = root;
        this.list = list;
        this.action = action;
        this.toolbar = toolbar;
    }

    public static RecyclerActionBinding bind(View view) {
        // Kept in step with each lookup so that, when the list is found but the button is not, the
        // message names recyclerActionButton rather than an earlier ID.
        int id;
        id = ViewIds.recyclerActionList;
        RecyclerView list = view.findViewById(id);
        if (list != null) {
            id = ViewIds.recyclerActionButton;
            Button action = view.findViewById(id);
            if (action != null) {
                id = ViewIds.recyclerActionToolbar;
                Toolbar toolbar = view.findViewById(id);
                if (toolbar != null) {
                    return new RecyclerActionBinding((ConstraintLayout) view, list, action, toolbar);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

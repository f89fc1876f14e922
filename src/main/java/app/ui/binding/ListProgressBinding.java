/*
 * Binds a RelativeLayout-rooted list screen. bind finds a progress bar, a RecyclerView and a
 * Toolbar in that order and returns them with the root, or it throws a NullPointerException naming
 * the first ID that found nothing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class ListProgressBinding {

    public final RelativeLayout root;
    public final ProgressBar progressBar;
    public final RecyclerView list;
    public final Toolbar toolbar;

    public ListProgressBinding(RelativeLayout rootView, ProgressBar progressBarView,
                                RecyclerView listView, Toolbar toolbarView) {
        this.root = rootView;
        this.progressBar = progressBarView;
        this.list = listView;
        this.toolbar = toolbarView;
    }

    public static ListProgressBinding bind(View rootView) {
        int id = ViewIds.cc;
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
        if (progressBar != null) {
            // DetailsScreenBinding binds this same ID constant as its RecyclerView.
            id = ViewIds.dc;
            RecyclerView list = (RecyclerView) rootView.findViewById(id);
            if (list != null) {
                id = ViewIds.ec;
                Toolbar toolbar = (Toolbar) rootView.findViewById(id);
                if (toolbar != null) {
                    // The root cast comes after the three lookups, so a root that is not a
                    // RelativeLayout throws ClassCastException only once all children were found.
                    return new ListProgressBinding((RelativeLayout) rootView, progressBar, list, toolbar);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

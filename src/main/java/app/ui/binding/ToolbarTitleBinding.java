/*
 * Binds a ConstraintLayout root with a title TextView and a Toolbar. bind looks up the title
 * first, then the toolbar, and throws a NullPointerException naming whichever ID is missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ViewIds;

public final class ToolbarTitleBinding {
    public final ConstraintLayout rootView;

    public final TextView titleText;

    public final Toolbar toolbar;

    public ToolbarTitleBinding(ConstraintLayout rootView, TextView titleText, Toolbar toolbar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * If both views are missing, only ViewIds.toolbarTitle is reported, because the toolbar lookup
     * runs only after the title is found.
     */
    public static ToolbarTitleBinding bind(View rootView) {
        int id;
        id = ViewIds.toolbarTitle;
        TextView titleText = rootView.findViewById(id);
        if (titleText != null) {
            id = ViewIds.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar != null) {
                return new ToolbarTitleBinding((ConstraintLayout) rootView, titleText, toolbar);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}

/*
 * Collects the views of a list screen rooted at a ConstraintLayout: an icon, a title, a recycler
 * view, a toolbar and an empty-state text. bind looks each one up by id in order and passes them,
 * root first, to the constructor, which stores them unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class ListBinding {
    public final ImageView iconImage;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView titleText;
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ListBinding(ConstraintLayout constraintLayout, ImageView imageView, AppCompatTextView appCompatTextView, RecyclerView recyclerView, Toolbar toolbar, TextView textView) {
        this.rootLayout = constraintLayout;
        this.iconImage = imageView;
        this.titleText = appCompatTextView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.emptyText = textView;
    }

    /**
     * Each check guards the next, so only the first missing view is reported, in the order icon,
     * title, recycler view, toolbar, empty text. A view of the wrong class under one of these ids
     * throws ClassCastException instead.
     */
    public static ListBinding bind(View view) {
        int i = ViewIds.listIconImage;
        ImageView imageView = (ImageView) view.findViewById(i);
        if (imageView != null) {
            i = ViewIds.listTitleText;
            AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(i);
            if (appCompatTextView != null) {
                i = ViewIds.listRecyclerView;
                RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
                if (recyclerView != null) {
                    i = ViewIds.listToolbar;
                    Toolbar toolbar = (Toolbar) view.findViewById(i);
                    if (toolbar != null) {
                        i = ViewIds.listEmptyText;
                        TextView textView = (TextView) view.findViewById(i);
                        if (textView != null) {
                            // The root must itself be a ConstraintLayout; it is cast, not found by
                            // id.
                            return new ListBinding((ConstraintLayout) view, imageView, appCompatTextView, recyclerView, toolbar, textView);
                        }
                    }
                }
            }
        }
        // i still holds the id of the lookup that returned null, and its resource name goes into
        // the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

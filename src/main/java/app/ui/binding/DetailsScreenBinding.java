/*
 * Binds an existing view tree for one screen. bind looks up ten child views by ID under the given
 * root, casts each one to its widget type, and returns an immutable holder that also keeps the
 * root as a ConstraintLayout. The lookups run in a fixed order and stop at the first ID that finds
 * nothing. That ID is turned into its resource name and reported in a NullPointerException, so a
 * caller gets either a fully populated binding or an exception, never a partial one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

/**
 * Holds references only. Nothing here sets listeners, text or visibility, and every field is
 * final, so a binding keeps pointing at the views it was built with.
 */
public final class DetailsScreenBinding {

    public final ConstraintLayout root;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Group group;
    public final ImageView imageView;
    public final TextView textView;
    public final HorizontalScrollView scrollView;
    public final Toolbar toolbar;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    /**
     * Stores the arguments as given, with no null or type checks. Only bind guarantees that all
     * eleven references are non-null and come from one root.
     */
    public DetailsScreenBinding(ConstraintLayout rootView, Button firstButtonView, Button secondButtonView,
                                 Button thirdButtonView, Group group, ImageView imageView,
                                 TextView textView, HorizontalScrollView scrollView, Toolbar toolbarView,
                                 ProgressBar progressBarView, RecyclerView recyclerViewView) {
        this.root = rootView;
        this.firstButton = firstButtonView;
        this.secondButton = secondButtonView;
        this.thirdButton = thirdButtonView;
        this.group = group;
        this.imageView = imageView;
        this.textView = textView;
        this.scrollView = scrollView;
        this.toolbar = toolbarView;
        this.progressBar = progressBarView;
        this.recyclerView = recyclerViewView;
    }

    public static DetailsScreenBinding bind(View rootView) {
        // id is set before each lookup and left unchanged when a check fails, so at the exit it
        // names the missing view. Example: if the views under ViewIds.k2 and ViewIds.l2 exist but
        // ViewIds.m2 finds nothing, id equals ViewIds.m2 and the message names that resource.
        int id = ViewIds.k2;
        Button firstButton = (Button) rootView.findViewById(id);
        if (firstButton != null) {
            id = ViewIds.l2;
            Button secondButton = (Button) rootView.findViewById(id);
            if (secondButton != null) {
                id = ViewIds.m2;
                Button thirdButton = (Button) rootView.findViewById(id);
                if (thirdButton != null) {
                    id = ViewIds.e6;
                    // Group is a ConstraintLayout helper, but it is still a view in the tree. If
                    // it is absent, bind fails at this ID like it would for any widget.
                    Group group = (Group) rootView.findViewById(id);
                    if (group != null) {
                        id = ViewIds.f6;
                        ImageView imageView = (ImageView) rootView.findViewById(id);
                        if (imageView != null) {
                            id = ViewIds.h6;
                            TextView textView = (TextView) rootView.findViewById(id);
                            if (textView != null) {
                                id = ViewIds.Ta;
                                HorizontalScrollView scrollView = (HorizontalScrollView) rootView.findViewById(id);
                                if (scrollView != null) {
                                    id = ViewIds.ac;
                                    Toolbar toolbar = (Toolbar) rootView.findViewById(id);
                                    if (toolbar != null) {
                                        id = ViewIds.bc;
                                        ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
                                        if (progressBar != null) {
                                            id = ViewIds.dc;
                                            // ListProgressBinding also binds this same ID constant
                                            // as its RecyclerView.
                                            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
                                            if (recyclerView != null) {
                                                // The root is cast only after all ten children are
                                                // found. A root that is not a ConstraintLayout
                                                // therefore throws ClassCastException here, not the
                                                // missing-view exception.
                                                return new DetailsScreenBinding((ConstraintLayout) rootView,
                                                    firstButton, secondButton, thirdButton, group, imageView,
                                                    textView, scrollView, toolbar, progressBar, recyclerView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached from any failed check. getResourceName throws Resources.NotFoundException
        // instead if the ID has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

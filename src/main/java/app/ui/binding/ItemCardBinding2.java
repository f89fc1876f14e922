/*
 * Binds one card layout. inflate builds the tree from a layout resource and hands it to bind,
 * which looks up five child views in order and returns them with the root as a ConstraintLayout. A
 * missing view stops the chain and is reported by resource name in a NullPointerException. bind
 * can also be called directly on a view that was inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.LayoutIds;
import app.base.ViewIds;

public final class ItemCardBinding2 {

    public final ConstraintLayout root;
    /**
     * Barrier is a ConstraintLayout helper. It is required like the other views and is the first
     * ID checked.
     */
    public final Barrier barrier;
    public final Button actionButton;
    public final AppCompatTextView titleText;
    public final ImageView iconView;
    public final ImageButton closeButton;

    public ItemCardBinding2(ConstraintLayout rootView, Barrier barrierView, Button actionButtonView,
                            AppCompatTextView titleTextView, ImageView iconLabel,
                            ImageButton closeButtonView) {
        this.root = rootView;
        this.barrier = barrierView;
        this.actionButton = actionButtonView;
        this.titleText = titleTextView;
        this.iconView = iconLabel;
        this.closeButton = closeButtonView;
    }

    public static ItemCardBinding2 bind(View rootView) {
        int id = ViewIds.d2;
        Barrier barrier = (Barrier) rootView.findViewById(id);
        if (barrier != null) {
            id = ViewIds.e2;
            Button actionButton = (Button) rootView.findViewById(id);
            if (actionButton != null) {
                id = ViewIds.Ma;
                AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
                if (titleText != null) {
                    id = ViewIds.ni;
                    ImageView iconView = (ImageView) rootView.findViewById(id);
                    if (iconView != null) {
                        id = ViewIds.Lj;
                        ImageButton closeButton = (ImageButton) rootView.findViewById(id);
                        if (closeButton != null) {
                            return new ItemCardBinding2((ConstraintLayout) rootView, barrier, actionButton, titleText,
                                iconView, closeButton);
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // parent. parent still supplies the LayoutParams for that root, and it may be null when
        // attachToParent is false.
        View rootView = inflater.inflate(LayoutIds.w1, parent, false);
        if (attachToParent) {
            // The view is added to parent before bind runs. If a required view is missing, the
            // exception is thrown with the inflated tree already attached. A null parent throws
            // here on addView.
            parent.addView(rootView);
        }

        return ItemCardBinding2.bind(rootView);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}

/*
 * Binds four children of a card layout, an icon, two texts and a button, found by id under a
 * ConstraintLayout root into final fields, and fails with a NullPointerException naming the first
 * id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ViewIds;

public final class CardPreviewBinding {

    public final ConstraintLayout rootView;
    public final ImageView iconView;
    public final TextView titleText;
    public final Button actionButton;
    public final TextView subtitleText;

    public CardPreviewBinding(ConstraintLayout rootView, ImageView iconView, TextView titleText,
            Button actionButton, TextView subtitleText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
    }

    /**
     * Checks ids in the order icon, title, action button, subtitle. Example: if only the button is
     * missing, id is left at ViewIds.cardPreviewActionButton, subtitleText is never searched, and
     * the thrown message carries that id's resource name.
     */
    public static CardPreviewBinding bind(View rootView) {
        int id = ViewIds.cardPreviewIcon;
        ImageView iconView = (ImageView) rootView.findViewById(id);
        if (iconView != null) {
            id = ViewIds.cardPreviewTitleText;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText != null) {
                id = ViewIds.cardPreviewActionButton;
                Button actionButton = (Button) rootView.findViewById(id);
                if (actionButton != null) {
                    id = ViewIds.cardPreviewSubtitleText;
                    TextView subtitleText = (TextView) rootView.findViewById(id);
                    if (subtitleText != null) {
                        // The root is cast to ConstraintLayout only after all four children are
                        // found.
                        return new CardPreviewBinding((ConstraintLayout) rootView, iconView, titleText,
                                actionButton, subtitleText);
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

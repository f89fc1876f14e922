/*
 * Finds eleven views of a header layout by id and keeps them, with the ConstraintLayout root, as
 * public final fields of one holder. bind searches in a fixed order, nesting one null check per
 * view, and constructs the holder only when every lookup returned a view. The fields topGuide and
 * bottomGuide are filled from the shared ids ViewIds.guidelineStart and ViewIds.guidelineEnd, the
 * same ids InputFormBinding2 uses for startGuide and endGuide. A missing view produces a
 * NullPointerException whose message names the id being searched when the chain stopped.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.base.ViewIds;

public final class ProfileHeaderBinding {

    public final ConstraintLayout rootView;
    public final ImageView avatarView;
    /**
     * profileLayout and footerLayout are ConstraintLayouts looked up by their own ids; each
     * differs from rootView unless the root itself carries that id.
     */
    public final ConstraintLayout profileLayout;
    public final Guideline topGuide;
    public final Guideline bottomGuide;
    public final ImageView badgeView;
    public final ImageView iconView;
    public final ConstraintLayout footerLayout;
    public final ImageView arrowIcon;
    public final TextView nameText;
    public final TextView emailText;
    public final Toolbar toolbar;

    /**
     * Stores references unchanged; there are no null checks here, so a holder built without bind
     * can contain nulls.
     */
    public ProfileHeaderBinding(ConstraintLayout rootView, ImageView avatarView,
            ConstraintLayout profileLayout, Guideline topGuide, Guideline bottomGuide, ImageView badgeView,
            ImageView iconView, ConstraintLayout footerLayout, ImageView arrowIcon, TextView nameText,
            TextView emailText, Toolbar toolbar) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.profileLayout = profileLayout;
        this.topGuide = topGuide;
        this.bottomGuide = bottomGuide;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.footerLayout = footerLayout;
        this.arrowIcon = arrowIcon;
        this.nameText = nameText;
        this.emailText = emailText;
        this.toolbar = toolbar;
    }

    /**
     * findViewById returns the first view in the tree with a matching id, checking rootView itself
     * first, and each result is cast to its field's class. A wrong class throws ClassCastException
     * before any later view is searched.
     */
    public static ProfileHeaderBinding bind(View rootView) {
        int id = ViewIds.profileHeaderAvatar;
        ImageView avatarView = (ImageView) rootView.findViewById(id);
        if (avatarView != null) {
            id = ViewIds.profileHeaderProfileLayout;
            ConstraintLayout profileLayout = (ConstraintLayout) rootView.findViewById(id);
            if (profileLayout != null) {
                // With several views carrying this shared id, the first one found in the tree is
                // the one bound.
                id = ViewIds.guidelineStart;
                Guideline topGuide = (Guideline) rootView.findViewById(id);
                if (topGuide != null) {
                    id = ViewIds.guidelineEnd;
                    Guideline bottomGuide = (Guideline) rootView.findViewById(id);
                    if (bottomGuide != null) {
                        id = ViewIds.profileHeaderBadge;
                        ImageView badgeView = (ImageView) rootView.findViewById(id);
                        if (badgeView != null) {
                            id = ViewIds.profileHeaderIcon;
                            ImageView iconView = (ImageView) rootView.findViewById(id);
                            if (iconView != null) {
                                id = ViewIds.profileHeaderFooterLayout;
                                ConstraintLayout footerLayout = (ConstraintLayout) rootView.findViewById(id);
                                if (footerLayout != null) {
                                    id = ViewIds.profileHeaderArrowIcon;
                                    ImageView arrowIcon = (ImageView) rootView.findViewById(id);
                                    if (arrowIcon != null) {
                                        id = ViewIds.profileHeaderNameText;
                                        TextView nameText = (TextView) rootView.findViewById(id);
                                        if (nameText != null) {
                                            id = ViewIds.profileHeaderEmailText;
                                            TextView emailText = (TextView) rootView.findViewById(id);
                                            if (emailText != null) {
                                                id = ViewIds.profileHeaderToolbar;
                                                Toolbar toolbar = (Toolbar) rootView.findViewById(id);
                                                if (toolbar != null) {
                                                    // Only after all eleven children are found is
                                                    // rootView cast to ConstraintLayout; a root of
                                                    // another class throws ClassCastException here.
                                                    return new ProfileHeaderBinding((ConstraintLayout) rootView,
                                                            avatarView, profileLayout, topGuide, bottomGuide,
                                                            badgeView, iconView, footerLayout, arrowIcon,
                                                            nameText, emailText, toolbar);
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
        }
        // Example: if everything up to footerLayout is found but arrowIcon is null, id is
        // ViewIds.profileHeaderArrowIcon, nameText, emailText and toolbar are not searched, and
        // the message ends with that id's resource name.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

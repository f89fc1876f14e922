/*
 * Binds a ConstraintLayout-rooted details view to typed references for its title, subtitle, label,
 * value, caption and note texts and four divider views. bind looks up ten children by ID in a
 * fixed order and builds the binding only when each is non-null; a null lookup stops the search
 * and throws with that ID. The root is stored twice, as root and as content, so both fields name
 * the same view object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ViewIds;

public final class DetailsBinding {
    public final ConstraintLayout root;

    public final TextView title;

    public final TextView subtitle;

    public final TextView label;

    /**
     * Same object as root: bind casts the passed view itself rather than looking up a child.
     */
    public final ConstraintLayout content;

    public final TextView value;

    public final TextView caption;

    public final TextView note;

    /**
     * Typed as plain View, so bind checks only that some view carries this ID, whatever its class.
     */
    public final View divider1;

    public final View divider2;

    public final View divider3;

    public final View divider4;

    public DetailsBinding(ConstraintLayout root, TextView title,
            TextView subtitle, TextView label, ConstraintLayout content,
            TextView value, TextView caption, TextView note, View divider1,
            View divider2, View divider3, View divider4) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.content = content;
        this.value = value;
        this.caption = caption;
        this.note = note;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
    }

    public static DetailsBinding bind(View view) {
        // Holds the ID of the most recent lookup; e.g. if title, subtitle, label, value and
        // caption are found but note is null, control drops out with id equal to detailsNote and
        // the message names it.
        int id;
        id = ViewIds.detailsTitle;
        TextView title = view.findViewById(id);
        if (title != null) {
            id = ViewIds.detailsSubtitle;
            TextView subtitle = view.findViewById(id);
            if (subtitle != null) {
                id = ViewIds.detailsLabel;
                TextView label = view.findViewById(id);
                if (label != null) {
                    // The cast happens before the remaining lookups, so a view that is not a
                    // ConstraintLayout throws ClassCastException here once the first three
                    // children are found, before value or any divider is searched.
                    ConstraintLayout content = (ConstraintLayout) view;
                    id = ViewIds.detailsValue;
                    TextView value = view.findViewById(id);
                    if (value != null) {
                        id = ViewIds.detailsCaption;
                        TextView caption = view.findViewById(id);
                        if (caption != null) {
                            id = ViewIds.detailsNote;
                            TextView note = view.findViewById(id);
                            if (note != null) {
                                id = ViewIds.detailsDivider1;
                                View divider1 = view.findViewById(id);
                                if (divider1 != null) {
                                    id = ViewIds.detailsDivider2;
                                    View divider2 = view.findViewById(id);
                                    if (divider2 != null) {
                                        id = ViewIds.detailsDivider3;
                                        View divider3 = view.findViewById(id);
                                        if (divider3 != null) {
                                            id = ViewIds.detailsDivider4;
                                            View divider4 = view.findViewById(id);
                                            if (divider4 != null) {
                                                return new DetailsBinding((ConstraintLayout) view, title, subtitle, label, content, value, caption, note, divider1, divider2, divider3, divider4);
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
        // Reached only after a null lookup; the message carries the resource name of id rather
        // than its number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

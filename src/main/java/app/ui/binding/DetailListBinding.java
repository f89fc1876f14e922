/*
 * Wraps a ConstraintLayout-rooted list screen in typed references: a header, title, subtitle,
 * footer, three labels, a RecyclerView list and a toolbar. bind resolves the nine children by ID,
 * one after another, and returns a binding only when every lookup succeeds. The first null result
 * ends the search and raises an exception naming that ID. Fields are final and set once in the
 * constructor, so a binding keeps pointing at the views it was built from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

public final class DetailListBinding {
    public final ConstraintLayout root;

    public final LinearLayout header;

    public final TextView title;

    public final TextView subtitle;

    public final LinearLayout footer;

    public final TextView label1;

    public final TextView label2;

    public final TextView label3;

    public final RecyclerView list;

    public final Toolbar toolbar;

    public DetailListBinding(ConstraintLayout root, LinearLayout header,
            TextView title, TextView subtitle, LinearLayout footer,
            TextView label1, TextView label2, TextView label3,
            RecyclerView list, Toolbar toolbar) {
        this.root = root;
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.list = list;
        this.toolbar = toolbar;
    }

    public static DetailListBinding bind(View view) {
        // id is overwritten before each lookup, so after a failed lookup it still names the view
        // that was not found; with header, title and subtitle found but footer null, the message
        // names detailListFooter.
        int id;
        id = ViewIds.detailListHeader;
        LinearLayout header = view.findViewById(id);
        if (header != null) {
            id = ViewIds.detailListTitle;
            TextView title = view.findViewById(id);
            if (title != null) {
                id = ViewIds.detailListSubtitle;
                TextView subtitle = view.findViewById(id);
                if (subtitle != null) {
                    id = ViewIds.detailListFooter;
                    LinearLayout footer = view.findViewById(id);
                    if (footer != null) {
                        id = ViewIds.detailListLabel1;
                        TextView label1 = view.findViewById(id);
                        if (label1 != null) {
                            id = ViewIds.detailListLabel2;
                            TextView label2 = view.findViewById(id);
                            if (label2 != null) {
                                id = ViewIds.detailListLabel3;
                                TextView label3 = view.findViewById(id);
                                if (label3 != null) {
                                    id = ViewIds.detailListList;
                                    RecyclerView list = view.findViewById(id);
                                    if (list != null) {
                                        // The toolbar is found by the shared toolbar ID, not a
                                        // detailList-prefixed one, so any layout bound here must
                                        // give its toolbar that ID.
                                        id = ViewIds.toolbar;
                                        Toolbar toolbar = view.findViewById(id);
                                        if (toolbar != null) {
                                            // The cast requires the passed view itself to be a
                                            // ConstraintLayout; any other root type throws
                                            // ClassCastException even after all nine children were
                                            // found.
                                            return new DetailListBinding((ConstraintLayout) view, header, title, subtitle, footer, label1, label2, label3, list, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

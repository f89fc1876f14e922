/*
 * Holds typed references to a LinearLayout-rooted form with title, subtitle and label texts, a
 * ScrollView and a body text. Callers either inflate the scrollForm layout, which creates the tree
 * and passes it to bind, or call bind on an existing view. bind checks the five children in order
 * and throws naming the first ID whose lookup returns null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.base.LayoutIds;
import app.base.ViewIds;

public final class ScrollFormBinding {
    public final LinearLayout root;

    public final TextView title;

    public final TextView subtitle;

    public final TextView label;

    public final ScrollView scrollView;

    public final TextView body;

    public ScrollFormBinding(LinearLayout root, TextView title,
            TextView subtitle, TextView label, ScrollView scrollView,
            TextView body) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.scrollView = scrollView;
        this.body = body;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent, so the inflated root gets no layout params from a parent and is never
     * attached.
     */
    public static ScrollFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed as false here so the inflater uses parent only for
        // layout params; attaching is done by addView below, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.scrollForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollFormBinding bind(View view) {
        // title and label use shared IDs rather than scrollForm-prefixed ones; id tracks the last
        // one tried so the message can name it.
        int id;
        id = ViewIds.title;
        TextView title = view.findViewById(id);
        if (title != null) {
            id = ViewIds.scrollFormSubtitle;
            TextView subtitle = view.findViewById(id);
            if (subtitle != null) {
                id = ViewIds.label;
                TextView label = view.findViewById(id);
                if (label != null) {
                    id = ViewIds.scrollFormScrollView;
                    ScrollView scrollView = view.findViewById(id);
                    if (scrollView != null) {
                        id = ViewIds.scrollFormBody;
                        TextView body = view.findViewById(id);
                        if (body != null) {
                            return new ScrollFormBinding((LinearLayout) view, title, subtitle, label, scrollView, body);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

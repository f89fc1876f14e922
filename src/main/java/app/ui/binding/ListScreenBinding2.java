/*
 * Gathers the views of a filterable results screen under a FrameLayout root. These are a header,
 * sort, filter and category spinners, a filter label, the RecyclerView of results, count, status
 * and footer texts, a progress bar and an empty-state container. bind looks up the eleven children
 * in a fixed order and throws a NullPointerException naming the first ID it cannot find. It then
 * casts the root and passes all views to the constructor. The binding stores references only and
 * does not switch between loading, empty and result states itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

/**
 * Binding for a list-focused screen.
 * Contains filters, spinners, recycler list, and footer labels.
 */
public final class ListScreenBinding2 {
    /**
     * Root screen layout.
     */
    public final FrameLayout rootView;

    /**
     * Header text.
     */
    public final TextView headerText;

    /**
     * Sort spinner.
     */
    public final Spinner sortSpinner;

    /**
     * Filter label.
     */
    public final TextView filterLabel;

    /**
     * Main RecyclerView list.
     */
    public final RecyclerView resultList;

    /**
     * Filter spinner.
     */
    public final Spinner filterSpinner;

    /**
     * Count display text.
     */
    public final TextView countText;

    /**
     * Status text.
     */
    public final TextView statusText;

    /**
     * Category spinner.
     */
    public final Spinner categorySpinner;

    /**
     * Progress bar.
     */
    public final ProgressBar progressBar;

    /**
     * Empty-state container.
     */
    public final LinearLayout emptyContainer;

    /**
     * Footer text.
     */
    public final TextView footerText;

    /**
     * Assigns twelve views without checks. Three Spinner and five TextView parameters sit side by
     * side, so a misordered argument compiles and binds the wrong control; keep the order in step
     * with the call at the end of bind.
     */
    public ListScreenBinding2(FrameLayout rootView, TextView headerText, Spinner sortSpinner, TextView filterLabel, RecyclerView resultList,
                              Spinner filterSpinner, TextView countText, TextView statusText, Spinner categorySpinner,
                              ProgressBar progressBar, LinearLayout emptyContainer, TextView footerText) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.sortSpinner = sortSpinner;
        this.filterLabel = filterLabel;
        this.resultList = resultList;
        this.filterSpinner = filterSpinner;
        this.countText = countText;
        this.statusText = statusText;
        this.categorySpinner = categorySpinner;
        this.progressBar = progressBar;
        this.emptyContainer = emptyContainer;
        this.footerText = footerText;
    }

    /**
     * Binds the list screen layout.
     */
    public static ListScreenBinding2 bind(View rootView) {
        // The header is checked first, so a root from an unrelated layout reports this ID before
        // any other.
        TextView headerText = rootView.findViewById(ViewIds.listScreenHeader);
        if (headerText == null) {
            int missingId = ViewIds.listScreenHeader;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // Load control views.
        Spinner sortSpinner = rootView.findViewById(ViewIds.listScreenSortSpinner);
        // Each spinner has its own ID, and sortSpinner, filterSpinner and categorySpinner differ
        // only in which ID they are found by, so swapping IDs in the layout swaps their roles.
        if (sortSpinner == null) {
            int missingId = ViewIds.listScreenSortSpinner;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView filterLabel = rootView.findViewById(ViewIds.listScreenFilterLabel);
        if (filterLabel == null) {
            int missingId = ViewIds.listScreenFilterLabel;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The results list is matched anywhere below the root, so it may sit inside the
        // FrameLayout at any depth.
        RecyclerView resultList = rootView.findViewById(ViewIds.listScreenResults);
        if (resultList == null) {
            int missingId = ViewIds.listScreenResults;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        Spinner filterSpinner = rootView.findViewById(ViewIds.listScreenFilterSpinner);
        if (filterSpinner == null) {
            int missingId = ViewIds.listScreenFilterSpinner;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView countText = rootView.findViewById(ViewIds.listScreenCount);
        if (countText == null) {
            int missingId = ViewIds.listScreenCount;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        TextView statusText = rootView.findViewById(ViewIds.listScreenStatus);
        if (statusText == null) {
            int missingId = ViewIds.listScreenStatus;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        Spinner categorySpinner = rootView.findViewById(ViewIds.listScreenCategorySpinner);
        if (categorySpinner == null) {
            int missingId = ViewIds.listScreenCategorySpinner;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // Load state views.
        ProgressBar progressBar = rootView.findViewById(ViewIds.listScreenProgress);
        // The progress bar and empty container are required regardless of visibility. findViewById
        // still finds hidden or gone views, so a state view that starts hidden must still exist in
        // the layout.
        if (progressBar == null) {
            int missingId = ViewIds.listScreenProgress;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The empty state is a LinearLayout container rather than a single text, and only the
        // container itself is bound.
        LinearLayout emptyContainer = rootView.findViewById(ViewIds.listScreenEmptyContainer);
        if (emptyContainer == null) {
            int missingId = ViewIds.listScreenEmptyContainer;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // Footer is the last of the eleven lookups; once it passes, every field is known to be
        // non-null.
        TextView footerText = rootView.findViewById(ViewIds.listScreenFooter);
        if (footerText == null) {
            int missingId = ViewIds.listScreenFooter;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missingId));
        }
        // The FrameLayout cast runs last, so a root of another class throws ClassCastException
        // here after all child checks have passed.
        return new ListScreenBinding2((FrameLayout) rootView, headerText, sortSpinner, filterLabel, resultList,
                filterSpinner, countText, statusText, categorySpinner, progressBar, emptyContainer, footerText);
    }
}

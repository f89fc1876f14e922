/*
 * Holds the views of a screen rooted in a LinearLayout: a title TextView, an ImageView, a
 * TabLayout, a Toolbar and a ViewPager. bind looks the five children up by resource ID in that
 * order and throws a NullPointerException naming the first missing one. Otherwise it builds an
 * immutable holder with public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.base.ViewIds;

public final class TabbedPagerBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final TextView title;

    @NonNull public final ImageView icon;

    @NonNull public final TabLayout tabLayout;

    @NonNull public final Toolbar toolbar;

    @NonNull public final ViewPager viewPager;

    /**
     * Here parameter order matches the lookup order in bind; keep both in step if a view is added.
     */
    public TabbedPagerBinding(
            @NonNull LinearLayout root,
            @NonNull TextView title,
            @NonNull ImageView icon,
            @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar,
            @NonNull ViewPager viewPager) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @NonNull
    public static TabbedPagerBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // A break skips the return and reaches the throw, with id set to the ID that was not
        // found.
        missingId:
        {
            id = ViewIds.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            // The toolbar field is backed by the tabbedToolbar ID.
            id = ViewIds.tabbedToolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new TabbedPagerBinding((LinearLayout) rootView, title, icon, tabLayout, toolbar,
                    viewPager);
        }
        // getResourceName throws Resources.NotFoundException for an unknown ID instead of
        // returning a name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a LinearLayout-rooted tab screen to typed references for its TabLayout, ViewPager, menu
 * ImageButton and toolbar. bind finds the four views by ID in that order and returns the binding
 * only when all are present. The first null lookup ends the search and throws with that ID's
 * resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.base.ViewIds;

public final class TabsScreenBinding {
    public final LinearLayout root;

    public final TabLayout tabs;

    public final ViewPager pager;

    public final ImageButton menuButton;

    public final Toolbar toolbar;

    public TabsScreenBinding(LinearLayout root, TabLayout tabs, ViewPager pager,
            ImageButton menuButton, Toolbar toolbar) {
        this.root = root;
        this.tabs = tabs;
        this.pager = pager;
        this.menuButton = menuButton;
        this.toolbar = toolbar;
    }

    public static TabsScreenBinding bind(View view) {
        // Example: tabs and pager found, menuButton null; id still equals tabsMenuButton after the
        // nested checks fall through, so the message names it and the toolbar is never looked up.
        int id;
        id = ViewIds.tabs;
        TabLayout tabs = view.findViewById(id);
        if (tabs != null) {
            id = ViewIds.tabsPager;
            ViewPager pager = view.findViewById(id);
            if (pager != null) {
                id = ViewIds.tabsMenuButton;
                ImageButton menuButton = view.findViewById(id);
                if (menuButton != null) {
                    id = ViewIds.toolbar;
                    Toolbar toolbar = view.findViewById(id);
                    if (toolbar != null) {
                        return new TabsScreenBinding((LinearLayout) view, tabs, pager, menuButton, toolbar);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

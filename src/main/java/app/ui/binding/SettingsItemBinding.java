/*
 * Binds the thirteen views of a settings layout rooted at a LinearLayout: two plain divider views,
 * two nested LinearLayouts, five AppCompatTextViews, two SwitchCompat toggles, a toolbar and the
 * root. bind finds twelve of them by id, stops at the first one missing, and passes the root plus
 * all twelve to the constructor in lookup order. An instance returned by bind therefore has no
 * null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.base.ViewIds;

public final class SettingsItemBinding {
    /**
     * Both divider fields are typed as View, so their lookups take whatever view has the id,
     * without a cast.
     */
    public final View footerDivider;
    public final View headerDivider;
    public final SwitchCompat primarySwitch;
    public final LinearLayout rootLayout;
    public final SwitchCompat secondarySwitch;
    public final LinearLayout sectionLayout;
    public final AppCompatTextView statusText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView summaryText;
    public final AppCompatTextView valueText;
    public final LinearLayout extraLayout;
    public final Toolbar toolbar;
    public final AppCompatTextView titleText;

    /**
     * Copies references without checks. The parameter order follows bind, not the field list. The
     * two SwitchCompat parameters map to primary and secondary, and the four AppCompatTextViews
     * after the second switch map to subtitle, value, summary and status. Misordering any of these
     * still compiles and silently swaps widgets.
     */
    public SettingsItemBinding(LinearLayout linearLayout, View view, View view2, LinearLayout linearLayout2, AppCompatTextView appCompatTextView, SwitchCompat switchCompat, Toolbar toolbar, SwitchCompat switchCompat2, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, LinearLayout linearLayout3) {
        this.rootLayout = linearLayout;
        this.headerDivider = view;
        this.footerDivider = view2;
        this.sectionLayout = linearLayout2;
        this.titleText = appCompatTextView;
        this.primarySwitch = switchCompat;
        this.toolbar = toolbar;
        this.secondarySwitch = switchCompat2;
        this.subtitleText = appCompatTextView2;
        this.valueText = appCompatTextView3;
        this.summaryText = appCompatTextView4;
        this.statusText = appCompatTextView5;
        this.extraLayout = linearLayout3;
    }

    /**
     * Checks run in this order: header divider, footer divider, section layout, title, primary
     * switch, toolbar, secondary switch, subtitle, value, summary, status, extra layout. Each
     * check guards the next, so a missing view hides any later missing view from the message. A
     * view of the wrong class throws ClassCastException at its cast.
     */
    public static SettingsItemBinding bind(View view) {
        int i = ViewIds.settingsHeaderDivider;
        View findViewById = view.findViewById(i);
        if (findViewById != null) {
            i = ViewIds.settingsFooterDivider;
            View findViewById2 = view.findViewById(i);
            if (findViewById2 != null) {
                i = ViewIds.settingsSectionLayout;
                LinearLayout linearLayout = (LinearLayout) view.findViewById(i);
                if (linearLayout != null) {
                    i = ViewIds.settingsTitleText;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(i);
                    if (appCompatTextView != null) {
                        i = ViewIds.settingsPrimarySwitch;
                        SwitchCompat switchCompat = (SwitchCompat) view.findViewById(i);
                        if (switchCompat != null) {
                            i = ViewIds.settingsToolbar;
                            Toolbar toolbar = (Toolbar) view.findViewById(i);
                            if (toolbar != null) {
                                i = ViewIds.settingsSecondarySwitch;
                                SwitchCompat switchCompat2 = (SwitchCompat) view.findViewById(i);
                                if (switchCompat2 != null) {
                                    i = ViewIds.settingsSubtitleText;
                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(i);
                                    if (appCompatTextView2 != null) {
                                        i = ViewIds.settingsValueText;
                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) view.findViewById(i);
                                        if (appCompatTextView3 != null) {
                                            i = ViewIds.settingsSummaryText;
                                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) view.findViewById(i);
                                            if (appCompatTextView4 != null) {
                                                i = ViewIds.settingsStatusText;
                                                AppCompatTextView appCompatTextView5 = (AppCompatTextView) view.findViewById(i);
                                                if (appCompatTextView5 != null) {
                                                    i = ViewIds.settingsExtraLayout;
                                                    LinearLayout linearLayout2 = (LinearLayout) view.findViewById(i);
                                                    if (linearLayout2 != null) {
                                                        // The root is cast rather than looked up, so it must
                                                        // itself be a LinearLayout.
                                                        return new SettingsItemBinding((LinearLayout) view, findViewById, findViewById2, linearLayout, appCompatTextView, switchCompat, toolbar, switchCompat2, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, linearLayout2);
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
        }
        // i holds the id of the failed lookup. For example, if the secondary switch is missing,
        // the message names ViewIds.settingsSecondarySwitch, and the subtitle through extra layout
        // lookups never run.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

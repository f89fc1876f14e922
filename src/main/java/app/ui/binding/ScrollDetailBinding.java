/*
 * Gathers the sixteen views of a detail screen whose root is a NestedScrollView, among them two
 * buttons, three guidelines, several text views, an icon, a progress bar, a LinearLayout, an inner
 * ConstraintLayout, a Layer and a plain divider View. bind finds fifteen of them by id in a fixed
 * order, casts the root, and passes all sixteen to the constructor in that order. Because bind
 * returns only after every lookup succeeds, an instance it builds has no null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import app.base.ViewIds;

public final class ScrollDetailBinding {
    public final ConstraintLayout constraintContainer;
    public final Layer groupLayer;
    public final Button negativeButton;
    public final AppCompatImageView iconImage;
    public final Button positiveButton;
    public final TextView titleText;
    public final AppCompatTextView subtitleText;
    public final LinearLayout contentLayout;
    public final Guideline centerGuideline;
    public final NestedScrollView rootScrollView;
    public final TextView messageText;
    public final ProgressBar progressBar;
    /**
     * Typed only as View, so any widget carrying the divider id is accepted.
     */
    public final View dividerView;
    public final Guideline startGuideline;
    public final TextView footerText;
    public final Guideline endGuideline;

    /**
     * The constructor does no checks. Its parameters run in bind's lookup order after the root,
     * not in field order. Neighbours of the same type can be swapped without a compiler error and
     * would then silently bind the wrong widgets, for example the two Buttons or the three
     * Guidelines, which map to start, center and end.
     */
    public ScrollDetailBinding(NestedScrollView nestedScrollView, Button button, Button button2, Guideline guideline, Guideline guideline2, Guideline guideline3, TextView textView, AppCompatTextView appCompatTextView, TextView textView2, AppCompatImageView appCompatImageView, ProgressBar progressBar, LinearLayout linearLayout, ConstraintLayout constraintLayout, Layer layer, View view, TextView textView3) {
        this.rootScrollView = nestedScrollView;
        this.positiveButton = button;
        this.negativeButton = button2;
        this.startGuideline = guideline;
        this.centerGuideline = guideline2;
        this.endGuideline = guideline3;
        this.titleText = textView;
        this.subtitleText = appCompatTextView;
        this.messageText = textView2;
        this.iconImage = appCompatImageView;
        this.progressBar = progressBar;
        this.contentLayout = linearLayout;
        this.constraintContainer = constraintLayout;
        this.groupLayer = layer;
        this.dividerView = view;
        this.footerText = textView3;
    }

    /**
     * Walks the ids from the positive button to the footer text. Each check guards the next, so
     * the first absent id ends the walk and no later view is looked up. A view found under an id
     * but of another class throws ClassCastException at its cast and never reaches the error
     * message.
     */
    public static ScrollDetailBinding bind(View view) {
        int i = ViewIds.detailPositiveButton;
        Button button = (Button) view.findViewById(i);
        if (button != null) {
            i = ViewIds.detailNegativeButton;
            Button button2 = (Button) view.findViewById(i);
            if (button2 != null) {
                // All three Guideline lookups share one type, so only the id tells start, center
                // and end apart.
                i = ViewIds.detailStartGuideline;
                Guideline guideline = (Guideline) view.findViewById(i);
                if (guideline != null) {
                    i = ViewIds.detailCenterGuideline;
                    Guideline guideline2 = (Guideline) view.findViewById(i);
                    if (guideline2 != null) {
                        i = ViewIds.detailEndGuideline;
                        Guideline guideline3 = (Guideline) view.findViewById(i);
                        if (guideline3 != null) {
                            i = ViewIds.detailTitleText;
                            TextView textView = (TextView) view.findViewById(i);
                            if (textView != null) {
                                i = ViewIds.detailSubtitleText;
                                AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(i);
                                if (appCompatTextView != null) {
                                    i = ViewIds.detailMessageText;
                                    TextView textView2 = (TextView) view.findViewById(i);
                                    if (textView2 != null) {
                                        i = ViewIds.detailIconImage;
                                        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(i);
                                        if (appCompatImageView != null) {
                                            i = ViewIds.detailProgressBar;
                                            ProgressBar progressBar = (ProgressBar) view.findViewById(i);
                                            if (progressBar != null) {
                                                i = ViewIds.detailContentLayout;
                                                LinearLayout linearLayout = (LinearLayout) view.findViewById(i);
                                                if (linearLayout != null) {
                                                    i = ViewIds.detailConstraintContainer;
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(i);
                                                    if (constraintLayout != null) {
                                                        i = ViewIds.detailGroupLayer;
                                                        Layer layer = (Layer) view.findViewById(i);
                                                        if (layer != null) {
                                                            i = ViewIds.detailDividerView;
                                                            // Unlike the other lookups, this result is not cast,
                                                            // because the divider field accepts any View.
                                                            View findViewById = view.findViewById(i);
                                                            if (findViewById != null) {
                                                                i = ViewIds.detailFooterText;
                                                                TextView textView3 = (TextView) view.findViewById(i);
                                                                if (textView3 != null) {
                                                                    // The root is cast to NestedScrollView. A root of
                                                                    // any other class fails here, but only after all
                                                                    // fifteen children have been found.
                                                                    return new ScrollDetailBinding((NestedScrollView) view, button, button2, guideline, guideline2, guideline3, textView, appCompatTextView, textView2, appCompatImageView, progressBar, linearLayout, constraintLayout, layer, findViewById, textView3);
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
                }
            }
        }
        // Reached only on a null lookup. For example, if the progress bar is missing, i was last
        // set to ViewIds.detailProgressBar, so the message names that resource, and the content
        // layout and every later id go unchecked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

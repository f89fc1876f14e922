/*
 * Holds the views of a screen rooted in a ConstraintLayout, among them a NestedScrollView,
 * Toolbar, PromoPrecalcCustomView, Service20HeaderComponent, two RecyclerViews, three TextViews,
 * three plain separator Views, a LinearLayout, a ProgressButtonView and a MaterialSpinner. bind
 * finds these fifteen children by resource ID one after another. If any is absent, it throws a
 * NullPointerException naming the first missing resource; otherwise it passes them, with the root,
 * to the constructor. The instance keeps only these final references and has no behaviour of its
 * own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import fr.ganfra.materialspinner.MaterialSpinner;

import ru.valledex.lkkcomu.presentation.screen.catalog.filter.adapters.Service20HeaderComponent;
import ru.valledex.lkkcomu.presentation.screen.catalog.order.custom.PromoPrecalcCustomView;
import ru.valledex.lkkcomu.utils.ProgressButtonView;

import app.base.ViewIds;

/**
 * Fields are final and public, so callers configure the widgets directly and cannot swap them
 * after construction.
 */
public final class ServiceDetailBinding {
    @NonNull public final ConstraintLayout root;

    @NonNull public final LinearLayout actionsLayout;

    @NonNull public final ProgressButtonView buyButton;

    @NonNull public final TextView emptyText;

    @NonNull public final TextView footerText;

    @NonNull public final RecyclerView itemsRecycler;

    @NonNull public final RecyclerView optionsRecycler;

    /**
     * Typed as the custom PromoPrecalcCustomView class, so the view behind promoView must be that
     * class or a subclass, or bind throws ClassCastException.
     */
    @NonNull public final PromoPrecalcCustomView promoView;

    @NonNull public final MaterialSpinner regionSpinner;

    @NonNull public final NestedScrollView scrollContainer;

    /**
     * Likewise, the serviceHeader view must be a Service20HeaderComponent.
     */
    @NonNull public final Service20HeaderComponent serviceHeader;

    /**
     * The three separators are plain Views backed by the serviceSeparatorTop,
     * serviceSeparatorMiddle and serviceSeparatorBottom IDs.
     */
    @NonNull public final View separatorBottom;

    @NonNull public final View separatorMiddle;

    @NonNull public final View separatorTop;

    @NonNull public final Toolbar toolbar;

    @NonNull public final TextView titleText;

    /**
     * Parameter order here differs from the field order and must match the call in bind. Three
     * Views, three TextViews and two RecyclerViews share types, so a misplaced argument compiles
     * silently and binds the wrong view.
     */
    public ServiceDetailBinding(
            @NonNull ConstraintLayout root, @NonNull NestedScrollView scrollContainer,
            @NonNull Toolbar toolbar, @NonNull TextView titleText,
            @NonNull PromoPrecalcCustomView promoView, @NonNull View separatorTop,
            @NonNull View separatorMiddle, @NonNull View separatorBottom,
            @NonNull Service20HeaderComponent serviceHeader, @NonNull RecyclerView itemsRecycler,
            @NonNull TextView emptyText, @NonNull TextView footerText,
            @NonNull RecyclerView optionsRecycler, @NonNull LinearLayout actionsLayout,
            @NonNull ProgressButtonView buyButton, @NonNull MaterialSpinner regionSpinner) {
        this.root = root;
        this.actionsLayout = actionsLayout;
        this.buyButton = buyButton;
        this.emptyText = emptyText;
        this.footerText = footerText;
        this.itemsRecycler = itemsRecycler;
        this.optionsRecycler = optionsRecycler;
        this.promoView = promoView;
        this.regionSpinner = regionSpinner;
        this.scrollContainer = scrollContainer;
        this.serviceHeader = serviceHeader;
        this.separatorBottom = separatorBottom;
        this.separatorMiddle = separatorMiddle;
        this.separatorTop = separatorTop;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    /**
     * rootView must be a ConstraintLayout containing all fifteen IDs with compatible view classes.
     * Lookups search rootView and its descendants.
     */
    @NonNull
    public static ServiceDetailBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // A break from this labeled block bypasses the return; id then holds the ID whose lookup
        // came back null.
        missingId:
        {
            // Order decides which ID is reported when several are missing; for example, with
            // serviceHeader and buyButton both absent, only serviceHeader is named, because it is
            // looked up first.
            id = ViewIds.serviceScroll;
            NestedScrollView scrollContainer = rootView.findViewById(id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = ViewIds.serviceToolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.serviceTitle;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.promoView;
            PromoPrecalcCustomView promoView = rootView.findViewById(id);
            if (promoView == null) {
                break missingId;
            }

            // Looked up as plain View, so any view class with this ID passes, unlike the typed
            // lookups around it.
            id = ViewIds.serviceSeparatorTop;
            View separatorTop = rootView.findViewById(id);
            if (separatorTop == null) {
                break missingId;
            }

            id = ViewIds.serviceSeparatorMiddle;
            View separatorMiddle = rootView.findViewById(id);
            if (separatorMiddle == null) {
                break missingId;
            }

            id = ViewIds.serviceSeparatorBottom;
            View separatorBottom = rootView.findViewById(id);
            if (separatorBottom == null) {
                break missingId;
            }

            id = ViewIds.serviceHeader;
            Service20HeaderComponent serviceHeader = rootView.findViewById(id);
            if (serviceHeader == null) {
                break missingId;
            }

            id = ViewIds.serviceItems;
            RecyclerView itemsRecycler = rootView.findViewById(id);
            if (itemsRecycler == null) {
                break missingId;
            }

            id = ViewIds.serviceEmpty;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.serviceFooter;
            TextView footerText = rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.serviceOptions;
            RecyclerView optionsRecycler = rootView.findViewById(id);
            if (optionsRecycler == null) {
                break missingId;
            }

            id = ViewIds.serviceActions;
            LinearLayout actionsLayout = rootView.findViewById(id);
            if (actionsLayout == null) {
                break missingId;
            }

            // The buyButton field is backed by a ProgressButtonView, not a plain Button.
            id = ViewIds.buyButton;
            ProgressButtonView buyButton = rootView.findViewById(id);
            if (buyButton == null) {
                break missingId;
            }

            // This is the final lookup; the region spinner is reported missing only if the
            // fourteen earlier views were all found.
            id = ViewIds.regionSpinner;
            MaterialSpinner regionSpinner = rootView.findViewById(id);
            if (regionSpinner == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout; arguments
            // go in constructor order, not lookup order.
            return new ServiceDetailBinding((ConstraintLayout) rootView, scrollContainer, toolbar,
                    titleText, promoView, separatorTop, separatorMiddle, separatorBottom,
                    serviceHeader, itemsRecycler, emptyText, footerText, optionsRecycler,
                    actionsLayout, buyButton, regionSpinner);
        }
        // Resources.getResourceName turns the failed ID into a package:type/entry string, or
        // throws Resources.NotFoundException if it is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

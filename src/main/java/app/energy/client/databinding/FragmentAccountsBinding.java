/*
 * Looks up the accounts screen's views in bind and wraps them in two groups, Accounts and
 * EmptyProfile, before it builds the outer binding. A caller therefore always receives both groups
 * set. A view inside a group is null when its id is absent from the tree.
 */
package app.energy.client.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.energy.client.R;
import ru.valledex.lkkcomu.view.balance_details_and_stats.custom.CustomMonthViewPager;

/**
 * Binding for fragment_accounts: the accounts block (tabs, add button, pager) and the empty profile block.
 */
public final class FragmentAccountsBinding {

    /**
     * The same object as the view handed to bind, cast to LinearLayout there.
     */
    public final LinearLayout rootView;
    public final Accounts accounts;
    public final EmptyProfile emptyProfile;

    private FragmentAccountsBinding(LinearLayout rootView, Accounts accounts, EmptyProfile emptyProfile) {
        this.rootView = rootView;
        this.accounts = accounts;
        this.emptyProfile = emptyProfile;
    }

    /**
     * Returns rootView itself, so callers reach the whole screen through one accessor.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAccountsBinding bind(View rootView) {
        // The first three lookups fill Accounts in the order its constructor takes them: layout,
        // add trigger, pager.
        Accounts accounts = new Accounts(
                rootView.findViewById(R.id.accounts_layout),
                rootView.findViewById(R.id.accounts_add_trigger),
                rootView.findViewById(R.id.accounts_view_pager));
        // Seven lookups in constructor order; swapping two arguments of the same class, such as
        // two of the three buttons, would still compile and quietly mix them up.
        EmptyProfile emptyProfile = new EmptyProfile(
                rootView.findViewById(R.id.empty_profile_layout),
                rootView.findViewById(R.id.empty_profile_add_account),
                rootView.findViewById(R.id.empty_profile_add_contract),
                rootView.findViewById(R.id.empty_profile_power_supply_icon),
                rootView.findViewById(R.id.empty_profile_power_supply_header),
                rootView.findViewById(R.id.empty_profile_power_supply_text),
                rootView.findViewById(R.id.empty_profile_power_supply_button));
        // Throws ClassCastException when the root is not a LinearLayout; this runs only after both
        // groups are built.
        return new FragmentAccountsBinding((LinearLayout) rootView, accounts, emptyProfile);
    }

    /**
     * The accounts block; accountsPager is a CustomMonthViewPager, so the layout must declare that
     * class under accounts_view_pager or the cast in bind fails.
     */
    public static final class Accounts {
        public final LinearLayout accountsLayout;
        public final ImageButton accountsAddTrigger;
        public final CustomMonthViewPager accountsPager;

        /**
         * Package-private, so only bind in this file creates it.
         */
        Accounts(LinearLayout accountsLayout, ImageButton accountsAddTrigger, CustomMonthViewPager accountsPager) {
            this.accountsLayout = accountsLayout;
            this.accountsAddTrigger = accountsAddTrigger;
            this.accountsPager = accountsPager;
        }
    }

    /**
     * The empty-profile block, whose root is a ScrollView rather than a LinearLayout.
     */
    public static final class EmptyProfile {
        public final ScrollView emptyProfileLayout;
        public final Button emptyProfileAddAccount;
        public final Button emptyProfileAddContract;
        public final ImageView emptyProfilePowerSupplyIcon;
        public final TextView emptyProfilePowerSupplyHeader;
        public final TextView emptyProfilePowerSupplyText;
        public final Button emptyProfilePowerSupplyButton;

        /**
         * Parameter order matches the lookup order in bind, so adding or moving a view means
         * changing both places together.
         */
        EmptyProfile(ScrollView emptyProfileLayout, Button emptyProfileAddAccount, Button emptyProfileAddContract,
                ImageView emptyProfilePowerSupplyIcon, TextView emptyProfilePowerSupplyHeader,
                TextView emptyProfilePowerSupplyText, Button emptyProfilePowerSupplyButton) {
            this.emptyProfileLayout = emptyProfileLayout;
            this.emptyProfileAddAccount = emptyProfileAddAccount;
            this.emptyProfileAddContract = emptyProfileAddContract;
            this.emptyProfilePowerSupplyIcon = emptyProfilePowerSupplyIcon;
            this.emptyProfilePowerSupplyHeader = emptyProfilePowerSupplyHeader;
            this.emptyProfilePowerSupplyText = emptyProfilePowerSupplyText;
            this.emptyProfilePowerSupplyButton = emptyProfilePowerSupplyButton;
        }
    }
}

/*
 * Looks up the views of the account info screen once, when bind is called, and keeps them in final
 * fields so screens reach them without searching the tree again. The info blocks repeat one
 * pattern of ids: a container, a Row, a Title, an Arrow held in a Section and an Extra part, and
 * the second and third blocks add a RvView list and a Divider. The constructor shows which id each
 * field reads, and the comments on the field groups below list them in order.
 */
package app.energy.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.energy.client.R;

/**
 * Binding for fragment_account_info: the header, the collapsible info blocks with their title rows,
 * arrows and content, and the delete-account text.
 */
public final class AccountInfoBinding {

    /**
     * A single view reached through root, as the arrows and dividers are.
     */
    public static final class Section {
        /**
         * The view found for the id, or null when the tree holds no view with that id, because the
         * constructor passes the findViewById result through unchecked.
         */
        public final View root;

        /**
         * Package-private, so only this binding creates sections.
         */
        Section(View root) {
            this.root = root;
        }
    }

    /**
     * The view passed to bind; every other field is searched for below it.
     */
    public final View rootView;
    public final Toolbar toolbar;
    public final ImageView accountInfoImgLogo;
    public final TextView logoText;
    /**
     * This and the next four fields read the accountInfoBlockOne container, Row, Title, Arrow and
     * Extra ids, in that order.
     */
    public final LinearLayout accountInfoBlockOne;
    public final LinearLayout addressRow;
    public final TextView contactText;
    public final Section noteSection;
    public final LinearLayout accountInfoBlockOneExtra;
    /**
     * This and the next four fields read the accountInfoBlockCounter container, Row, TV, Arrow and
     * Extra ids.
     */
    public final LinearLayout accountInfoBlockCounter;
    public final LinearLayout statusRow;
    public final TextView accountInfoBlockCounterTV;
    public final Section detailSection;
    public final LinearLayout accountInfoBlockCounterExtra;
    /**
     * This and the next four fields read the accountInfoBlockCounterCom container, ComRow,
     * ComTitle and ComArrow ids, then accountInfoBlockTwoCounterComExtraLinear.
     */
    public final LinearLayout accountInfoBlockCounterCom;
    public final LinearLayout dateRow;
    public final TextView dateText;
    public final Section headerSection;
    public final LinearLayout accountInfoBlockTwoCounterComExtraLinear;
    /**
     * This and the next six fields read the accountInfoBlockTwo ids: LinearLayout, Row, Title,
     * Arrow, RvView, Divider and Extra.
     */
    public final LinearLayout accountInfoBlockTwoLinearLayout;
    public final LinearLayout historyRow;
    public final TextView countText;
    public final Section footerSection;
    public final RecyclerView accountInfoBlockTwoRvView;
    public final Section accountInfoBlockTwoDivider;
    public final LinearLayout accountInfoBlockTwoExtra;
    /**
     * This and the next four fields read the accountInfoBlockPrivileges container, Row, Title,
     * Arrow and Extra ids.
     */
    public final LinearLayout accountInfoBlockPrivileges;
    public final LinearLayout emailRow;
    public final TextView phoneText;
    public final Section addressSection;
    public final LinearLayout accountInfoBlockPrivilegesExtra;
    /**
     * This and the next six fields read the accountInfoBlockTariff ids: LinearLayout, Row, Title,
     * Arrow, Extra, ExtraTextHeader and ExtraTariffHistory.
     */
    public final LinearLayout accountInfoBlockTariffLinearLayout;
    public final LinearLayout tariffHeaderRow;
    public final TextView secondaryText;
    public final Section linkSection;
    public final LinearLayout accountInfoBlockTariffExtra;
    public final TextView accountInfoBlockTariffExtraTextHeader;
    public final LinearLayout accountInfoBlockTariffExtraTariffHistory;
    /**
     * This and the next five fields read the accountInfoBlockThree container, Row, Title, Arrow,
     * RvView and Divider ids.
     */
    public final LinearLayout accountInfoBlockThree;
    public final LinearLayout listFooter;
    public final TextView badgeText;
    public final Section badgeSection;
    public final RecyclerView accountInfoBlockThreeRvView;
    public final Section accountInfoBlockThreeDivider;
    /**
     * Holds the view with the id accountInfoDeleteText.
     */
    public final TextView historyText;

    /**
     * Private, so bind is the only way in. The lookups run in field order and none is checked, so
     * an id absent from the inflated layout leaves its field, or the root of its Section, null
     * instead of failing here. The generic findViewById is cast on assignment, so a view of
     * another class under one of these ids throws ClassCastException during bind.
     */
    private AccountInfoBinding(View rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.accountInfoToolbar);
        this.accountInfoImgLogo = rootView.findViewById(R.id.accountInfoImgLogo);
        this.logoText = rootView.findViewById(R.id.accountInfoLogoText);
        this.accountInfoBlockOne = rootView.findViewById(R.id.accountInfoBlockOne);
        this.addressRow = rootView.findViewById(R.id.accountInfoBlockOneRow);
        this.contactText = rootView.findViewById(R.id.accountInfoBlockOneTitle);
        // Arrows and dividers are kept as plain View inside Section, so any View subclass in the
        // layout fits them.
        this.noteSection = new Section(rootView.findViewById(R.id.accountInfoBlockOneArrow));
        this.accountInfoBlockOneExtra = rootView.findViewById(R.id.accountInfoBlockOneExtra);
        this.accountInfoBlockCounter = rootView.findViewById(R.id.accountInfoBlockCounter);
        this.statusRow = rootView.findViewById(R.id.accountInfoBlockCounterRow);
        this.accountInfoBlockCounterTV = rootView.findViewById(R.id.accountInfoBlockCounterTV);
        this.detailSection = new Section(rootView.findViewById(R.id.accountInfoBlockCounterArrow));
        this.accountInfoBlockCounterExtra = rootView.findViewById(R.id.accountInfoBlockCounterExtra);
        this.accountInfoBlockCounterCom = rootView.findViewById(R.id.accountInfoBlockCounterCom);
        this.dateRow = rootView.findViewById(R.id.accountInfoBlockCounterComRow);
        this.dateText = rootView.findViewById(R.id.accountInfoBlockCounterComTitle);
        this.headerSection = new Section(rootView.findViewById(R.id.accountInfoBlockCounterComArrow));
        this.accountInfoBlockTwoCounterComExtraLinear = rootView.findViewById(R.id.accountInfoBlockTwoCounterComExtraLinear);
        this.accountInfoBlockTwoLinearLayout = rootView.findViewById(R.id.accountInfoBlockTwoLinearLayout);
        this.historyRow = rootView.findViewById(R.id.accountInfoBlockTwoRow);
        this.countText = rootView.findViewById(R.id.accountInfoBlockTwoTitle);
        this.footerSection = new Section(rootView.findViewById(R.id.accountInfoBlockTwoArrow));
        this.accountInfoBlockTwoRvView = rootView.findViewById(R.id.accountInfoBlockTwoRvView);
        this.accountInfoBlockTwoDivider = new Section(rootView.findViewById(R.id.accountInfoBlockTwoDivider));
        this.accountInfoBlockTwoExtra = rootView.findViewById(R.id.accountInfoBlockTwoExtra);
        this.accountInfoBlockPrivileges = rootView.findViewById(R.id.accountInfoBlockPrivileges);
        this.emailRow = rootView.findViewById(R.id.accountInfoBlockPrivilegesRow);
        this.phoneText = rootView.findViewById(R.id.accountInfoBlockPrivilegesTitle);
        this.addressSection = new Section(rootView.findViewById(R.id.accountInfoBlockPrivilegesArrow));
        this.accountInfoBlockPrivilegesExtra = rootView.findViewById(R.id.accountInfoBlockPrivilegesExtra);
        this.accountInfoBlockTariffLinearLayout = rootView.findViewById(R.id.accountInfoBlockTariffLinearLayout);
        this.tariffHeaderRow = rootView.findViewById(R.id.accountInfoBlockTariffRow);
        this.secondaryText = rootView.findViewById(R.id.accountInfoBlockTariffTitle);
        this.linkSection = new Section(rootView.findViewById(R.id.accountInfoBlockTariffArrow));
        this.accountInfoBlockTariffExtra = rootView.findViewById(R.id.accountInfoBlockTariffExtra);
        this.accountInfoBlockTariffExtraTextHeader = rootView.findViewById(R.id.accountInfoBlockTariffExtraTextHeader);
        this.accountInfoBlockTariffExtraTariffHistory = rootView.findViewById(R.id.accountInfoBlockTariffExtraTariffHistory);
        this.accountInfoBlockThree = rootView.findViewById(R.id.accountInfoBlockThree);
        this.listFooter = rootView.findViewById(R.id.accountInfoBlockThreeRow);
        this.badgeText = rootView.findViewById(R.id.accountInfoBlockThreeTitle);
        this.badgeSection = new Section(rootView.findViewById(R.id.accountInfoBlockThreeArrow));
        this.accountInfoBlockThreeRvView = rootView.findViewById(R.id.accountInfoBlockThreeRvView);
        this.accountInfoBlockThreeDivider = new Section(rootView.findViewById(R.id.accountInfoBlockThreeDivider));
        this.historyText = rootView.findViewById(R.id.accountInfoDeleteText);
    }

    /**
     * Builds a new binding on each call and repeats every lookup; rootView must already hold the
     * inflated layout.
     */
    public static AccountInfoBinding bind(View rootView) {
        return new AccountInfoBinding(rootView);
    }
}

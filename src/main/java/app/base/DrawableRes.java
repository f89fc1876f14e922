/*
 * Plain int copies of R.drawable ids under the names various screens use, so one drawable may have
 * up to four field names. Each value is an id to load through a Context, not a Drawable, and
 * renaming or removing a drawable in the resources breaks compilation here. Provider icons are
 * split into name sets by code, and each set covers only the codes it lists, so a code with no
 * field in a set has no icon under that set's names.
 */
package app.base;

/**
 * Drawable resource IDs, taken from the app's generated R so they always match the resource table.
 */
public final class DrawableRes {
    /**
     * Account card backgrounds and the contract icon.
     */
    public static final int account_normal = ru.valledex.lkcomu_vld.R.drawable.account_normal;

    /**
     * The second card background; account_normal and this one are separate drawables, so either
     * can change without the other.
     */
    public static final int account_selected = ru.valledex.lkcomu_vld.R.drawable.account_selected;

    public static final int contract_icon = ru.valledex.lkcomu_vld.R.drawable.contract_icon;

    /**
     * Sits outside any group and is the only counter drawable in this class.
     */
    public static final int counterStatusIcon = ru.valledex.lkcomu_vld.R.drawable.counter_status_icon;

    /**
     * List dividers; each is a 1dp line.
     */
    public static final int divider = ru.valledex.lkcomu_vld.R.drawable.divider;

    /**
     * A separate drawable from divider, as is listDivider below, so each list's line can be
     * restyled on its own.
     */
    public static final int historyDivider = ru.valledex.lkcomu_vld.R.drawable.history_divider;

    public static final int listDivider = ru.valledex.lkcomu_vld.R.drawable.list_divider;

    /**
     * Payment type icons.
     */
    public static final int icBank = ru.valledex.lkcomu_vld.R.drawable.ic_bank;

    /**
     * Together with icBank, the only payment type icons in this class.
     */
    public static final int icGooglePay = ru.valledex.lkcomu_vld.R.drawable.ic_google_pay;

    /**
     * Notification priority icons.
     */
    public static final int icNotificationImportantRead = ru.valledex.lkcomu_vld.R.drawable.ic_notification_important_read;

    /**
     * The four notification fields cover both priorities in both read states, so picking one needs
     * both facts about a notification.
     */
    public static final int icNotificationImportantUnread = ru.valledex.lkcomu_vld.R.drawable.ic_notification_important_unread;

    public static final int icNotificationRead = ru.valledex.lkcomu_vld.R.drawable.ic_notification_read;

    public static final int icNotificationUnread = ru.valledex.lkcomu_vld.R.drawable.ic_notification_unread;

    /**
     * Provider icons by provider code. The four sets of names below are used by different screens
     * and point at the same drawables, ic_provider_<code>.
     */
    public static final int icProvider1 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_1;

    public static final int icProvider2 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_2;

    public static final int icProvider5 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_5;

    public static final int icProvider7 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_7;

    public static final int icProvider10 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_10;

    public static final int icProvider12 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_12;

    public static final int icProvider13 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_13;

    /**
     * The second set: the same seven codes (1, 2, 5, 7, 10, 12 and 13) and the same drawables as
     * icProvider*.
     */
    public static final int iconProvider1 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_1;

    public static final int iconProvider2 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_2;

    public static final int iconProvider5 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_5;

    public static final int iconProvider7 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_7;

    public static final int iconProvider10 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_10;

    public static final int iconProvider12 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_12;

    public static final int iconProvider13 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_13;

    /**
     * The third set, named exactly like the drawables, with the same seven codes.
     */
    public static final int ic_provider_1 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_1;

    public static final int ic_provider_2 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_2;

    public static final int ic_provider_5 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_5;

    public static final int ic_provider_7 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_7;

    public static final int ic_provider_10 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_10;

    public static final int ic_provider_12 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_12;

    public static final int ic_provider_13 = ru.valledex.lkcomu_vld.R.drawable.ic_provider_13;

    /**
     * The fourth set spells the code in words and is the widest: it adds codes 3, 4 and 14, which
     * have no field in the other three sets.
     */
    public static final int providerIconOne = ru.valledex.lkcomu_vld.R.drawable.ic_provider_1;

    public static final int providerIconTwo = ru.valledex.lkcomu_vld.R.drawable.ic_provider_2;

    public static final int providerIconThree = ru.valledex.lkcomu_vld.R.drawable.ic_provider_3;

    public static final int providerIconFour = ru.valledex.lkcomu_vld.R.drawable.ic_provider_4;

    public static final int providerIconFive = ru.valledex.lkcomu_vld.R.drawable.ic_provider_5;

    public static final int providerIconSeven = ru.valledex.lkcomu_vld.R.drawable.ic_provider_7;

    public static final int providerIconTen = ru.valledex.lkcomu_vld.R.drawable.ic_provider_10;

    public static final int providerIconTwelve = ru.valledex.lkcomu_vld.R.drawable.ic_provider_12;

    public static final int providerIconThirteen = ru.valledex.lkcomu_vld.R.drawable.ic_provider_13;

    public static final int providerIconFourteen = ru.valledex.lkcomu_vld.R.drawable.ic_provider_14;

    /**
     * Photo attach and remove icons of the counter correction form.
     */
    public static final int ic_add_photo = ru.valledex.lkcomu_vld.R.drawable.ic_add_photo;

    /**
     * The counterpart of ic_add_photo; the two are separate drawables.
     */
    public static final int ic_delete_photo = ru.valledex.lkcomu_vld.R.drawable.ic_delete_photo;

    /**
     * Office map markers by provider.
     */
    public static final int ic_marker_mes = ru.valledex.lkcomu_vld.R.drawable.ic_marker_mes;

    /**
     * Each marker is a drawable of its own, one per provider tag, with no shared base.
     */
    public static final int ic_marker_moe = ru.valledex.lkcomu_vld.R.drawable.ic_marker_moe;

    public static final int ic_marker_ufa = ru.valledex.lkcomu_vld.R.drawable.ic_marker_ufa;

    public static final int ic_marker_aes = ru.valledex.lkcomu_vld.R.drawable.ic_marker_aes;

    public static final int ic_marker_vld = ru.valledex.lkcomu_vld.R.drawable.ic_marker_vld;

    public static final int ic_marker_sar = ru.valledex.lkcomu_vld.R.drawable.ic_marker_sar;

    public static final int ic_marker_vlg = ru.valledex.lkcomu_vld.R.drawable.ic_marker_vlg;

    /**
     * A drawable of its own, not built from ic_marker_mes and ic_marker_moe.
     */
    public static final int ic_marker_mes_moe = ru.valledex.lkcomu_vld.R.drawable.ic_marker_mes_moe;

    /**
     * Background of the promo price icon button.
     */
    public static final int iconDisabled = ru.valledex.lkcomu_vld.R.drawable.icon_disabled;

    /**
     * The other background of the same button; the two are distinct drawables.
     */
    public static final int iconEnabled = ru.valledex.lkcomu_vld.R.drawable.icon_enabled;

    /**
     * Provider logos of the site picker.
     */
    public static final int logoMes = ru.valledex.lkcomu_vld.R.drawable.logo_mes;

    /**
     * Each logo is its own drawable, separate from the provider icons and map markers above even
     * where the tag matches.
     */
    public static final int logoMoe = ru.valledex.lkcomu_vld.R.drawable.logo_moe;

    public static final int logoUfa = ru.valledex.lkcomu_vld.R.drawable.logo_ufa;

    public static final int logoAlt = ru.valledex.lkcomu_vld.R.drawable.logo_alt;

    public static final int logoVld = ru.valledex.lkcomu_vld.R.drawable.logo_vld;

    public static final int logoVlg = ru.valledex.lkcomu_vld.R.drawable.logo_vlg;

    public static final int logoTmk = ru.valledex.lkcomu_vld.R.drawable.logo_tmk;

    public static final int logoTrtc = ru.valledex.lkcomu_vld.R.drawable.logo_trtc;

    public static final int logoSar = ru.valledex.lkcomu_vld.R.drawable.logo_sar;

    public static final int logoRepairFond = ru.valledex.lkcomu_vld.R.drawable.logo_repair_fond;

    /**
     * Background of each dot of PagerDotsIndicator.
     */
    public static final int upperX = ru.valledex.lkcomu_vld.R.drawable.upper_x;

    /**
     * Defaults of ResourceConfig.timeout, version and maxItems. Despite the names they are drawable
     * ids: the only implementation, VldLogoProvider, overrides timeout with a logo drawable, and
     * AccountsFragment uses the neighbouring retryCount and pageSize as drawables.
     */
    public static final int defaultTimeout = ru.valledex.lkcomu_vld.R.drawable.default_timeout;

    public static final int defaultVersion = ru.valledex.lkcomu_vld.R.drawable.default_version;

    public static final int defaultMaxItems = ru.valledex.lkcomu_vld.R.drawable.default_max_items;
}

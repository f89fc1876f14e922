/*
 * Gathers dimension resource ids under field names: three written as fixed int literals and one
 * read from the generated R.dimen class.
 */
package app.base;

public final class DimenIds {
    public static final int dimen99 = 2131165283;

    public static final int dimen471 = 2131165655;

    public static final int dimen472 = 2131165656;

    public static final int dimen507 = 2131165691;
    public static final int uiNodeTopMargin = ru.valledex.lkcomu_vld.R.dimen.account_info_ui_node_top_margin;
}

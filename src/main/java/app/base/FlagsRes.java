/*
 * Style resource ids under Java names for the discount, error text and dialog styles; dialogTheme
 * and dialog_theme are two names for the same R.style.DialogTheme.
 */
package app.base;

public final class FlagsRes {
    public static final int percentDiscountStyle = ru.valledex.lkcomu_vld.R.style.PercentDiscountStyle;

    public static final int amountDiscountStyle = ru.valledex.lkcomu_vld.R.style.AmountDiscountStyle;

    public static final int errorTextAppearance = ru.valledex.lkcomu_vld.R.style.ErrorTextAppearance;

    public static final int dialogTheme = ru.valledex.lkcomu_vld.R.style.DialogTheme;

    public static final int dialog_theme = ru.valledex.lkcomu_vld.R.style.DialogTheme;
}

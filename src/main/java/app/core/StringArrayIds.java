/*
 * Java constant for the month names string array resource id in the generated R class.
 */
package app.core;

public final class StringArrayIds {
    public static final int monthNames = ru.valledex.lkcomu_vld.R.array.month_names;
}

/*
 * Plain int copies of R.color ids, so code can name them without the app's R package. The values
 * are resource ids, not colours, and must be resolved through a Context before drawing. Renaming
 * or removing a colour in the resources breaks compilation here.
 */
package app.base;

/**
 * Colour resource IDs, taken from the app's generated R so they always match the resource table.
 */
public final class ColorIds {
    /** Highlight colour, e.g. the accent state of the promo price view. */
    public static final int accent = ru.valledex.lkcomu_vld.R.color.accent;

    /** The active (selected) date label and bar of the date range dialog. */
    public static final int active = ru.valledex.lkcomu_vld.R.color.active;

    /**
     * Like every field here, this is an id to pass to Context.color or ContextCompat.getColor,
     * never an ARGB value itself.
     */
    public static final int disabled = ru.valledex.lkcomu_vld.R.color.disabled;

    public static final int error = ru.valledex.lkcomu_vld.R.color.error;

    public static final int hint = ru.valledex.lkcomu_vld.R.color.hint;

    /** The bar under the date that is not selected in the date range dialog. */
    public static final int inactiveLine = ru.valledex.lkcomu_vld.R.color.inactive_line;

    /** The label of the date that is not selected in the date range dialog. */
    public static final int inactiveText = ru.valledex.lkcomu_vld.R.color.inactive_text;

    /** Default text and underline colour of input-like views. */
    public static final int neutral = ru.valledex.lkcomu_vld.R.color.neutral;

    /**
     * Passed to ColoredNumberFormatter.formatNumber as its red colour, number_secondary as its
     * green one.
     */
    public static final int number_primary = ru.valledex.lkcomu_vld.R.color.number_primary;

    public static final int number_secondary = ru.valledex.lkcomu_vld.R.color.number_secondary;

    /** Colour of the service name inside a question title. */
    public static final int spanColor = ru.valledex.lkcomu_vld.R.color.span_color;

    /**
     * Passed to ColoredNumberFormatter.formatSignedValue: total_primary for values of zero and
     * above, total_secondary for negative ones.
     */
    public static final int total_primary = ru.valledex.lkcomu_vld.R.color.total_primary;

    public static final int total_secondary = ru.valledex.lkcomu_vld.R.color.total_secondary;
}

/*
 * Turns the first child record of a TKO charged-item statistics entry into display text and sign
 * flags for a FieldResolver, one field key at a time. lookupValue formats amounts and names from
 * the first child and the period from the entry, and isPositive checks whether the matching amount
 * is zero or above. TkoChargedItemMapper creates a fresh instance for each resolveFields call on a
 * parent entry. Neither method keeps state between calls.
 */
package app.charges.tko;

import ru.valledex.lkkcomu.model.pojo.in.statistics.tko.StatsTkoChargedItem;
import ru.valledex.lkkcomu.model.pojo.in.statistics.tko.StatsTkoChargedItemChild;

import app.core.util.FormatUtils;
import app.di.Logger;
import app.form.resolver.FieldResolver;

public class TkoChargedItemFormatter  extends FieldResolver<StatsTkoChargedItem> {

    /**
     * Gives the text for key, or null for an unknown key or a null field. An entry with a null or
     * empty child list logs a warning and returns an empty string, not null.
     */
    @Override
    public String lookupValue(String key, StatsTkoChargedItem src) {
        String str = "";
        if (src.getChild() == null || src.getChild().isEmpty()) {
            Logger.warning("StatsMoeChargedItem does not have child " + src);
            return "";
        }
        // Only the first child is read; later children in the list do not affect the result.
        StatsTkoChargedItemChild child = src.getChild().get(0);
        switch (key) {
            case "sm_charged":
                if (child.getSmCharged() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getSmCharged());
                }
                break;
            // Recalculations and the opening balance use formatAmountPlain, while every other
            // amount here uses formatAbsAmountPlain.
            case "sm_recalculations":
                if (child.getSmRecalculations() != null) {
                    str = FormatUtils.formatAmountPlain(child.getSmRecalculations());
                }
                break;
            case "sm_tovgko":
                if (child.getTovgko() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getTovgko());
                }
                break;
            case "sm_payed":
                if (child.getSmPayed() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getSmPayed());
                }
                break;
            case "sm_start":
                if (child.getSmStart() != null) {
                    str = FormatUtils.formatAmountPlain(child.getSmStart());
                }
                break;
            case "sm_total":
                if (child.getSmTotal() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getSmTotal());
                }
                break;
            case "vl_tariff":
                if (child.getVlTariff() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getVlTariff());
                }
                break;
            case "sm_penalty":
                if (child.getSmPenalty() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getSmPenalty());
                }
                break;
            case "vl_charged_volume":
                if (child.getVlChargedVolume() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getVlChargedVolume());
                }
                break;
            case "sm_benefits":
                if (child.getSmBenefits() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getSmBenefits());
                }
                break;
            // The period is read from the entry, not from its child.
            case "dt_period":
                if (src.getDtPeriod() != null) {
                    str = src.getDtPeriod();
                }
                break;
            case "nm_service":
                if (child.getNmService() != null) {
                    str = child.getNmService();
                }
                break;
            case "nm_measure_unit":
                if (child.getNmMeasureUnit() != null) {
                    str = child.getNmMeasureUnit();
                }
                break;
        }

        // Since str starts empty, an unmatched key and a null field both end up as null here.
        return str.isEmpty() ? null : str;
    }

    /**
     * Tells whether the amount for tag is zero or above: 0 gives true, -5 gives false and a null
     * amount gives false. Tags without an amount field, such as sm_benefits or nm_service, also
     * give false.
     */
    @Override
    public boolean isPositive(String tag, StatsTkoChargedItem item) {
        // With no child there is no amount to test, so the answer is false rather than an
        // exception from get(0).
        if (item.getChild() == null || item.getChild().isEmpty()) {
            Logger.warning("StatsMoeChargedItem does not have child " + item);
            return false;
        }
        StatsTkoChargedItemChild child = item.getChild().get(0);
        switch (tag) {
            case "sm_charged":
                return child.getSmCharged() != null && child.getSmCharged().floatValue() >= 0f;
            case "sm_recalculations":
                return child.getSmRecalculations() != null && child.getSmRecalculations().floatValue() >= 0f;
            case "sm_tovgko":
                return child.getTovgko() != null && child.getTovgko().floatValue() >= 0f;
            case "sm_payed":
                return child.getSmPayed() != null && child.getSmPayed().floatValue() >= 0f;
            case "sm_start":
                return child.getSmStart() != null && child.getSmStart().floatValue() >= 0f;
            case "sm_total":
                return child.getSmTotal() != null && child.getSmTotal().floatValue() >= 0f;
            case "vl_tariff":
                return child.getVlTariff() != null && child.getVlTariff().floatValue() >= 0f;
            case "sm_penalty":
                return child.getSmPenalty() != null && child.getSmPenalty().floatValue() >= 0f;
            case "vl_charged_volume":
                return child.getVlChargedVolume() != null && child.getVlChargedVolume().floatValue() >= 0f;
        }
        return false;
    }
}

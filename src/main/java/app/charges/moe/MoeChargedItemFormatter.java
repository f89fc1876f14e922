/*
 * Turns the first child record of a charged-item statistics entry into display text and sign flags
 * for a FieldResolver, one field key at a time. lookupValue maps a key to formatted text, reading
 * amounts and names from the first child and the period from the entry itself. isPositive tells
 * whether the matching amount is zero or above. Both methods read only the first child, and both
 * log a warning and give a neutral answer when the entry has no children.
 */
package app.charges.moe;

import ru.valledex.lkkcomu.model.pojo.in.statistics.moe.StatsMoeChargedItem;
import ru.valledex.lkkcomu.model.pojo.in.statistics.moe.StatsMoeChargedItemChild;

import app.core.util.FormatUtils;
import app.di.Logger;
import app.form.resolver.FieldResolver;

public class MoeChargedItemFormatter extends FieldResolver<StatsMoeChargedItem> {
    /**
     * Returns the text for key, or null when the key is unknown or its field is null or formats to
     * empty. An entry with no children returns an empty string instead, after logging.
     */
    @Override
    public String lookupValue(String key, StatsMoeChargedItem src) {
        String str = "";
        if (src.getChild() == null || src.getChild().isEmpty()) {
            Logger.warning("StatsMoeChargedItem does not have child " + src);
            return "";
        }
        // Only the first child is read; any further children in the list are ignored here.
        StatsMoeChargedItemChild child = src.getChild().get(0);
        switch (key) {
            case "sm_charged":
                if (child.getSmCharged() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getSmCharged());
                }
                break;
            // Recalculations and the opening balance go through formatAmountPlain rather than the
            // Abs variant used for the other amounts.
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
            case "sm_state_duty":
                if (child.getSmStateDuty() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getSmStateDuty());
                }
                break;
            // The period comes from the entry, not its child, so it is the one key whose value
            // does not depend on the child.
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

        // The local starts as an empty string, so an unmatched key and a null field both end here
        // as null.
        return str.isEmpty() ? null : str;
    }

    /**
     * Reports whether the amount for tag is zero or above. A null amount gives false, as does an
     * entry with no children or an unlisted tag such as sm_benefits, dt_period or the name keys.
     */
    @Override
    public boolean isPositive(String tag, StatsMoeChargedItem item) {
        if (item.getChild() == null || item.getChild().isEmpty()) {
            Logger.warning("StatsMoeChargedItem does not have child " + item);
            return false;
        }
        StatsMoeChargedItemChild child = item.getChild().get(0);
        switch (tag) {
            case "sm_charged":
                // floatValue is compared in float, so 0 gives true and -0.01 gives false.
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
            // sm_state_duty is handled here and in lookupValue; the TKO formatter has no such key.
            case "sm_state_duty":
                return child.getSmStateDuty() != null && child.getSmStateDuty().floatValue() >= 0f;
            case "sm_penalty":
                return child.getSmPenalty() != null && child.getSmPenalty().floatValue() >= 0f;
            case "vl_charged_volume":
                return child.getVlChargedVolume() != null && child.getVlChargedVolume().floatValue() >= 0f;
        }
        return false;
    }
}

/*
 * Formats the fields of a single TKO charged-item child for a FieldResolver, one key at a time;
 * cloneChildren uses it this way for each cloned service. Unlike the entry-level formatters it
 * receives the child directly, so there is no first-child lookup or empty-list guard. It adds
 * sm_insurance and has no dt_period key. lookupValue yields display text, and isPositive tells
 * whether the matching amount is zero or above.
 */
package app.charges.tko;

import ru.valledex.lkkcomu.model.pojo.in.statistics.tko.StatsTkoChargedItemChild;

import app.core.util.FormatUtils;
import app.form.resolver.FieldResolver;

public class TkoChildFieldFormatter extends FieldResolver<StatsTkoChargedItemChild> {

    @Override
    public String lookupValue(String tag, StatsTkoChargedItemChild child) {
        String str = "";
        switch (tag) {
            case "sm_charged":
                if (child.getSmCharged() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getSmCharged());
                }
                break;
            // Recalculations and the opening balance go through formatAmountPlain; all other
            // amounts use formatAbsAmountPlain.
            case "sm_recalculations":
                if (child.getSmRecalculations() != null) {
                    str = FormatUtils.formatAmountPlain(child.getSmRecalculations());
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
            case "vl_charged_volume":
                if (child.getVlChargedVolume() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getVlChargedVolume());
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
            // The sm_insurance key is read through getSmIncurance.
            case "sm_insurance":
                if (child.getSmIncurance() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getSmIncurance());
                }
                break;
            case "sm_benefits":
                if (child.getSmBenefits() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getSmBenefits());
                }
                break;
            case "sm_tovgko":
                if (child.getTovgko() != null) {
                    str = FormatUtils.formatAbsAmountPlain(child.getTovgko());
                }
                break;
            // Unit and service names are returned as stored, with no formatting.
            case "nm_measure_unit":
                if (child.getNmMeasureUnit() != null) {
                    str = child.getNmMeasureUnit();
                }
                break;
            case "nm_service":
                if (child.getNmService() != null) {
                    str = child.getNmService();
                }
                break;
        }

        // str starts as an empty string, so both an unmatched tag and a null field give null.
        return str.equals("") ? null : str;
    }

    @Override
    public boolean isPositive(String tag, StatsTkoChargedItemChild child) {
        switch (tag) {
            case "sm_charged":
                return child.getSmCharged() != null && child.getSmCharged().floatValue() >= 0f;
            case "sm_recalculations":
                return child.getSmRecalculations() != null && child.getSmRecalculations().floatValue() >= 0f;
            case "sm_payed":
                return child.getSmPayed() != null && child.getSmPayed().floatValue() >= 0f;
            case "sm_start":
                return child.getSmStart() != null && child.getSmStart().floatValue() >= 0f;
            case "sm_total":
                return child.getSmTotal() != null && child.getSmTotal().floatValue() >= 0f;
            case "vl_charged_volume":
                return child.getVlChargedVolume() != null && child.getVlChargedVolume().floatValue() >= 0f;
            case "vl_tariff":
                return child.getVlTariff() != null && child.getVlTariff().floatValue() >= 0f;
            case "sm_penalty":
                return child.getSmPenalty() != null && child.getSmPenalty().floatValue() >= 0f;
            case "sm_insurance":
                return child.getSmIncurance() != null && child.getSmIncurance().floatValue() >= 0f;
            case "sm_benefits":
                return child.getSmBenefits() != null && child.getSmBenefits().floatValue() >= 0f;
            case "sm_tovgko":
                return child.getTovgko() != null && child.getTovgko().floatValue() >= 0f;
        }
        return false;
    }
}

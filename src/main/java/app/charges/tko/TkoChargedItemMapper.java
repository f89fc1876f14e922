/*
 * Builds a display-ready copy of a TKO charged-item entry by filling field lists from UI metadata.
 * buildChargedItem picks four field groups out of a fixed metadata tree and resolves the summary
 * and inner fields on the first child with TkoChargedItemFormatter. It then hands that child's
 * services to cloneChildren, which clones each one and fills its detail fields with
 * TkoChildFieldFormatter.
 */
package app.charges.tko;

import java.util.ArrayList;
import java.util.List;

import ru.valledex.lkkcomu.model.pojo.in.forms.metadata.UIField;
import ru.valledex.lkkcomu.model.pojo.in.forms.metadata.UiMetaData;
import ru.valledex.lkkcomu.model.pojo.in.statistics.tko.StatsTkoChargedItem;
import ru.valledex.lkkcomu.model.pojo.in.statistics.tko.StatsTkoChargedItemChild;

import app.di.Logger;

public class TkoChargedItemMapper {

    public ArrayList<StatsTkoChargedItem> chargedItems;
    /**
     * Reused result list of cloneChildren; it is cleared at the start of every call.
     */
    public ArrayList<StatsTkoChargedItemChild> childItems;

    public TkoChargedItemMapper() {
        chargedItems = new ArrayList<>();
        childItems = new ArrayList<>();
    }

    public StatsTkoChargedItem buildChargedItem(StatsTkoChargedItem item, List<UiMetaData> meta) {

        // The metadata must have this exact nested shape, with the form at index 0 and at least
        // two groups under it. A shorter list makes get throw before anything is built.
        List<UIField> spoilFields = meta.get(0).getFields().get(0).getFields();
        List<UIField> innerFields = meta.get(0).getFields().get(1).getFields().get(0).getFields();
        List<UIField> childFields =
                meta.get(0).getFields().get(1).getFields().get(1).getFields().get(0).getFields().get(0).getFields();
        List<UIField> innerChildFields =
                meta.get(0).getFields().get(1).getFields().get(1).getFields().get(0).getFields().get(1).getFields();

        // The returned entry is a new object carrying the source's dates, child type and child
        // list.
        StatsTkoChargedItem parent = new StatsTkoChargedItem();
        parent.setDtCreate(item.getDtCreate());
        parent.setDtPeriod(item.getDtPeriod());
        parent.setKdChildType(item.getKdChildType());
        parent.setChild(item.getChild());

        if (item.getChild() != null && !item.getChild().isEmpty()) {
            StatsTkoChargedItemChild child = parent.getChild().get(0);
            child.setSpoilFields(new TkoChargedItemFormatter().resolveFields(
                    spoilFields, item));
            child.setInnerFields(new TkoChargedItemFormatter().resolveFields(
                    innerFields, item));
            // The result is copied into a new list because cloneChildren returns its own
            // childItems field, which the next call clears.
            child.setChildServices(new ArrayList<StatsTkoChargedItemChild>(cloneChildren(childFields, innerChildFields,
                    child.getChildServices())));

            // Leaves the child list holding only the enriched first child.
            parent.getChild().clear();
            parent.getChild().add(child);
        }
        return parent;
    }

    /**
     * Returns one clone per service that could be cloned, each with its detail fields resolved. A
     * service whose clone throws is logged and left out.
     */
    public final List<StatsTkoChargedItemChild> cloneChildren(List<UIField> spoilFields, List<UIField> innerFields,
                                                              List<StatsTkoChargedItemChild> child) {
        childItems.clear();

        for (StatsTkoChargedItemChild item : child) {
            StatsTkoChargedItemChild chi = null;
            try {
                chi = item.clone();
            } catch (CloneNotSupportedException e) {
                Logger.error(e);
            }
            if (chi != null) {
                chi.setSpoilFieldsDetail(new TkoChildFieldFormatter().resolveFields(spoilFields,
                        chi));
                chi.setInnerFieldsDetail(new TkoChildFieldFormatter().resolveFields(innerFields,
                        chi));
                for (UIField field : chi.getInnerFieldsDetail()) {
                }
                childItems.add(chi);

            }
        }
        for (StatsTkoChargedItemChild detailedChild : childItems) {
            for (UIField field : detailedChild.getInnerFieldsDetail()) {
            }
        }
        return childItems;
    }
}

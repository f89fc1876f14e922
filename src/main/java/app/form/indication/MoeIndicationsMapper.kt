/*
 * Fills an indication item's left, right and bottom field lists from UI metadata, using
 * MoeIndicationsFormatter for every lookup. It changes the item passed in and returns that same
 * item.
 */
package app.form.indication

import app.form.resolver.FieldResolver
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsItem

class MoeIndicationsMapper {

    fun fillFields(item: MoeIndicationsItem, metadata: List<UiMetaData>): MoeIndicationsItem {
        val formatter: FieldResolver<MoeIndicationsItem> = MoeIndicationsFormatter()
        // metadata needs at least two entries, or indexing throws. The first and second nested
        // groups of entry 0 feed the left and right lists. If a group is missing, null is passed
        // to resolveFields.
        item.leftFields = formatter.resolveFields(metadata[0].fields?.get(0)?.fields, item)
        item.rightFields = formatter.resolveFields(metadata[0].fields?.get(1)?.fields, item)
        item.bottomFields = formatter.resolveFields(metadata[1].fields, item)
        return item
    }
}

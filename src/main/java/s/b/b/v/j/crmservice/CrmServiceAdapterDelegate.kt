/*
 * Supplies the list adapter with rows for CrmService items: each new holder inflates the
 * itemCrmService layout and wraps it in a CrmServiceViewHolder, which shows the item's title.
 */
package s.b.b.v.j.crmservice

import android.view.ViewGroup
import app.base.LayoutIds
import app.core.ui.inflate
import ru.valledex.lkkcomu.domain.entity.question.CrmService
import s.b.b.v.h.v0.adapter.BaseAdapterDelegate
import s.b.b.v.h.v0.holder.BaseViewHolder

class CrmServiceAdapterDelegate :
        BaseAdapterDelegate<CrmService, BaseViewHolder<CrmService>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CrmService> {
        return CrmServiceViewHolder(parent.inflate(LayoutIds.itemCrmService))
    }

}

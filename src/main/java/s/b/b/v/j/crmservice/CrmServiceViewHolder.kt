package s.b.b.v.j.crmservice

import android.view.View
import android.widget.TextView
import ru.valledex.lkkcomu.domain.entity.question.CrmService
import s.b.b.v.h.v0.holder.BaseViewHolder

class CrmServiceViewHolder(containerView: View) :
        BaseViewHolder<CrmService>(containerView) {

    override fun setClickListener(listener: View.OnClickListener) {
        containerView.setOnClickListener(listener)
    }

    override fun bind(item: CrmService, payloads: List<Any>) {
        (containerView as TextView).text = item.title
    }

    init {
        // Service rows are never marked as selected; clicks still reach the listener set on the
        // whole row.
        isSelectable = false
    }
}

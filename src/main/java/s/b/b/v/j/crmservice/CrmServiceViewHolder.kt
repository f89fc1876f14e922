package s.b.b.v.j.crmservice

import android.view.View
import android.widget.TextView
import ru.valledex.lkkcomu.domain.entity.question.CrmService
import s.b.b.v.h.v0.holder.BaseViewHolder

class CrmServiceViewHolder(containerView: View) :
        BaseViewHolder<CrmService>(containerView) {

    override fun setOnClickListener(listener: View.OnClickListener) {
        containerView.setOnClickListener(listener)
    }

    override fun bind(item: CrmService, payloads: List<Any>) {
        (containerView as TextView).text = item.title
    }

    init {
        // The text is not selectable, so taps reach the listener set on the whole row.
        (containerView as TextView).setTextIsSelectable(false)
    }
}

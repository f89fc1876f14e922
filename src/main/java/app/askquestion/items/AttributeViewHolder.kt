package app.askquestion.items

import android.view.View

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute

import app.indications.select.ItemSelectionListener
import s.b.b.v.h.v0.holder.DefaultViewHolder

/**
 * Subclasses bind a CrmAttribute and report edits back through the ItemSelectionListener, keyed by
 * adapterPosition.
 */
abstract class AttributeViewHolder(itemView: View) : DefaultViewHolder<CrmAttribute>(itemView) {
  abstract fun bindAttribute(attribute: CrmAttribute, presenter: ItemSelectionListener)
}

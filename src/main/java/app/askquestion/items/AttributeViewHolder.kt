package app.askquestion.items

import android.view.View

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

import app.form.callback.ChangeListener
import app.indications.select.ItemSelectionListener
import s.b.b.v.h.v0.holder.DefaultViewHolder

/**
 * Subclasses bind a CrmAttribute and report edits back through the ItemSelectionListener, keyed by
 * adapterPosition, or bind a form Attribute or Element and report through a ChangeListener, keyed
 * by currentPosition(). A holder binds only the kinds it overrides; the others do nothing.
 */
abstract class AttributeViewHolder(itemView: View) : DefaultViewHolder<Attribute>(itemView) {
  open fun bindAttribute(attribute: CrmAttribute, presenter: ItemSelectionListener) {}

  open fun bindAttribute(attribute: Attribute, presenter: ChangeListener) {}

  open fun bindElement(element: Element, presenter: ChangeListener) {}

  fun currentPosition(): Int = bindingAdapterPosition
}

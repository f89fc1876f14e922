package app.attributes.field

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.askquestion.items.AttributeViewHolder
import app.base.ViewIds
import app.core.ui.fromHtml
import app.form.callback.ChangeListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * [AttributeViewHolder] для простого переключателя (Switch).
 *
 * ## Представление:
 * Существует в двух вариантах:
 * 1. **Атрибут** ([bindAttribute]) — отображает текст атрибута и значение из данных.
 * 2. **Элемент** ([bindElement]) — отображает текст из `content` с поддержкой HTML.
 *
 * ## Элементы:
 * - [viewSwitch] — переключатель
 *
 * ## Логика:
 * - [bindAttribute]: устанавливает текст из атрибута, восстанавливает значение по [Attribute.value]
 * - [bindElement]: обрабатывает HTML-текст контента, привязывает слушатель переключения
 */
internal class SwitchHolder(itemView: View) : AttributeViewHolder(itemView) {

    /** Переключатель */
    private val viewSwitch: SwitchCompat = itemView.findViewById(ViewIds.switchToggle)

    init {
        setIsRecyclable(false)
    }

    /**
     * Связывает атрибут: текст из [Attribute.nmAttribute], значение из [Attribute.value].
     * Если значение не задано — использует [Attribute.vlDefault].
     *
     * @param attribute Модель [Attribute] с данными.
     * @param presenter Слушатель [ChangeListener], получающий событие.
     */
    override fun bindAttribute(attribute: Attribute, presenter: ChangeListener) {
        // The listener is attached before isChecked is set, so restoring the value or default
        // below also calls onToggled with this position. isChecked fires the callback only when
        // the state actually changes.
        viewSwitch.setOnCheckedChangeListener { _, isChecked -> onAttributeSwitchChanged(presenter, this, isChecked) }
        viewSwitch.text = attribute.nmAttribute

        if (attribute.value != null) {
            // toBoolean is true only for "true", in any letter case. Any other text unchecks the
            // switch.
            viewSwitch.isChecked = attribute.value!!.toBoolean()
        } else if (attribute.vlDefault != null) {
            // If both value and vlDefault are null, the switch keeps its current checked state.
            viewSwitch.isChecked = attribute.vlDefault!!.toBoolean()
        }
    }

    /**
     * Связывает элемент формы: текст из `content[0].vlContent` (с HTML-парсингом),
     * значение из [Element.value] или [Element.vlDefault].
     *
     * @param element Модель [Element].
     * @param presenter Слушатель [ChangeListener].
     */
    override fun bindElement(element: Element, presenter: ChangeListener) {
        // The order is the same as in bindAttribute: restoring the element value below can report
        // a toggle.
        viewSwitch.setOnCheckedChangeListener { _, isChecked -> onElementSwitchChanged(presenter, this, isChecked) }
        element.content?.getOrNull(0)?.vlContent?.let { htmlText ->
            viewSwitch.text = htmlText.fromHtml()
        }

        if (element.value != null) {
            viewSwitch.isChecked = element.value!!.toBoolean()
        } else if (element.vlDefault != null) {
            viewSwitch.isChecked = element.vlDefault!!.toBoolean()
        }
    }

    companion object {

        private fun onAttributeSwitchChanged(
            presenter: ChangeListener,
            holder: SwitchHolder,
            isChecked: Boolean
        ) {
            // Both bind paths report action code 6. The presenter cannot tell an attribute toggle
            // from an element toggle by this code.
            presenter.onToggled(6, holder.currentPosition(), isChecked)
        }

        private fun onElementSwitchChanged(
            presenter: ChangeListener,
            holder: SwitchHolder,
            isChecked: Boolean
        ) {
            presenter.onToggled(6, holder.currentPosition(), isChecked)
        }
    }
}

package app.attributes.field

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import app.askquestion.items.AttributeViewHolder
import app.base.ViewIds
import app.form.callback.ChangeListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * [AttributeViewHolder] для переключателя, управляющего парой чекбоксов.
 *
 * ## Логика:
 * - Переключатель включён — показать чекбоксы
 * - Переключатель выключен — скрыть чекбоксы
 *
 * ## Элементы:
 * - [switchView] — управляющий переключатель
 * - [checkView1] — первый чекбокс
 * - [checkView2] — второй чекбокс
 */
internal class SwitchCheckHolder(itemView: View) : AttributeViewHolder(itemView) {

    /**
     * The views are looked up as nullable, so every use goes through ?. and a layout without one
     * of these ids binds without error.
     */
    private val switchView: SwitchCompat? = itemView.findViewById(ViewIds.switchCheckToggle)
    private val checkView1: CheckBox? = itemView.findViewById(ViewIds.switchCheckFirst)
    private val checkView2: CheckBox? = itemView.findViewById(ViewIds.switchCheckSecond)

    init {
        // Recycling is turned off, so each holder stays tied to one form item and its listeners
        // and visibility are not carried over to another item.
        setIsRecyclable(false)
    }

    /** Связывает атрибут — не используется, данные приходят через [bindElement]. */
    override fun bindAttribute(attribute: Attribute, presenter: ChangeListener) = Unit

    /**
     * Привязывает элемент формы: устанавливает заголовок переключателя,
     * тексты чекбоксов и обработчик переключения видимости.
     *
     * @param element Модель [Element] с данными для отображения.
     * @param presenter Слушатель [ChangeListener] (не используется).
     */
    override fun bindElement(element: Element, presenter: ChangeListener) {
        switchView?.text = element.nmElement

        // Visibility changes only when the switch is toggled. Binding itself never shows or hides
        // the checkboxes, so they keep whatever visibility the layout sets.
        switchView?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                showChecks()
            } else {
                hideChecks()
            }
        }

        // Текст первого чекбокса — из первого элемента content
        element.content?.getOrNull(0)?.vlContent?.let { content1 ->
            checkView1?.text = content1
        }

        // Текст второго чекбокса — из второго элемента content
        element.content?.getOrNull(1)?.vlContent?.let { content2 ->
            checkView2?.text = content2
        }
    }

    /** Скрывает оба чекбокса. */
    fun hideChecks() {
        checkView1?.visibility = View.GONE
        checkView2?.visibility = View.GONE
    }

    /** Показывает оба чекбокса. */
    fun showChecks() {
        checkView1?.visibility = View.VISIBLE
        checkView2?.visibility = View.VISIBLE
    }
}

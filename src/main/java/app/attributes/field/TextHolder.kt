package app.attributes.field

import android.view.View
import android.widget.TextView
import app.askquestion.items.AttributeViewHolder
import app.base.ViewIds
import app.form.callback.ChangeListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * [AttributeViewHolder] для отображения текстового содержимого элемента.
 *
 * ## Представление:
 * Простой TextView для отображения текста, извлечённого из `content[0].vlContent`.
 *
 * ## Логика:
 * Извлекает текст из первого элемента `content` списка [Element.content].
 * При любой ошибке молча её игнорирует.
 */
internal class TextHolder(itemView: View) : AttributeViewHolder(itemView) {

    /** Связывает атрибут — не используется, данные из элемента. */
    override fun bindAttribute(attribute: Attribute, presenter: ChangeListener) = Unit

    /**
     * Привязывает элемент: извлекает текст из `content[0].vlContent` и отображает в TextView.
     *
     * @param element Модель [Element] с текстовым содержимым.
     * @param presenter Слушатель [ChangeListener] (не используется).
     */
    override fun bindElement(element: Element, presenter: ChangeListener) {
        // The catch covers null content, an empty content list and a missing text view. In each
        // case the text is left unchanged.
        try {
            // The view is looked up again on every bind rather than stored in a field.
            val textView = containerView.findViewById<TextView>(ViewIds.textContent)
            textView.text = element.content!![0].vlContent
        } catch (e: Exception) {
            // Игнорируем ошибку
        }
    }
}

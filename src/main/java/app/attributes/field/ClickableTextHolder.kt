package app.attributes.field

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.askquestion.items.AttributeViewHolder
import app.base.ViewIds
import app.form.callback.ChangeListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * [AttributeViewHolder] для кликабельного текстового блока.
 *
 * ## Представление:
 * Блок с текстом (заголовком), который можно нажать.
 *
 * ## Элементы:
 * - [container] — контейнер для обработки клика
 * - [textView] — текст элемента
 *
 * ## Логика:
 * - [bindElement]: привязывает обработчик клика к контейнеру,
 *   вызывает [ChangeListener.onValueChanged] с кодом 5
 * - [bindAttribute]: не используется
 *
 * ## Форматирование текста:
 * - Экранированные кавычки `\"` → `'`
 * - Применяется [HtmlCompat.fromHtml] с флагами 63
 */
internal class ClickableTextHolder(itemView: View) : AttributeViewHolder(itemView) {

    /** Контейнер для обработки нажатий */
    private val container: LinearLayout = itemView.findViewById(ViewIds.clickableTextContainer)

    /** Текстовое поле */
    private val textView: TextView = itemView.findViewById(ViewIds.clickableTextTitle)

    init {
        setIsRecyclable(false)
    }

    /** Связывает атрибут — не используется, данные из элемента. */
    override fun bindAttribute(attribute: Attribute, presenter: ChangeListener) = Unit

    /**
     * Привязывает элемент: устанавливает текст с HTML-форматированием,
     * привязывает обработчик клика.
     *
     * @param element Модель [Element] с текстом заголовка.
     * @param presenter Слушатель [ChangeListener], получающий событие нажатия.
     */
    override fun bindElement(element: Element, presenter: ChangeListener) {
        // The element captured here is the one from this bind. Recycling is off, so the holder
        // does not rebind to another item.
        container.setOnClickListener { v -> onContainerClick(presenter, this, element, v) }

        // A null name shows as empty text.
        var title = element.nmElement ?: ""
        // The text is changed before HTML parsing. For example, a backslash followed by a quote
        // becomes a single apostrophe, so escaped quotes from the data do not reach the parser.
        title = title.replace("\\\"", "\'")

        textView.text = HtmlCompat.fromHtml(title, 63)
    }

    companion object {

        private fun onContainerClick(
            presenter: ChangeListener,
            holder: ClickableTextHolder,
            element: Element,
            v: View
        ) {
            // Every click sends action code 5 and the whole element, not only a value.
            presenter.onValueChanged(5, holder.currentPosition(), element)
        }
    }
}

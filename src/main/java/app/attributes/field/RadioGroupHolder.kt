package app.attributes.field

import android.content.Context
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import app.attributes.gender.GenderRadioButton
import app.askquestion.items.AttributeViewHolder
import app.base.ViewIds
import app.core.util.ViewIdGenerator
import app.form.callback.ChangeListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * [AttributeViewHolder] для группы радио-кнопок (выбор одного значения из списка).
 *
 * ## Элементы:
 * - [headerView] — заголовок группы
 * - [rgBody] — [RadioGroup] для радио-кнопок
 *
 * ## Логика:
 * Создаёт радио-кнопки динамически по списку вариантов ([Attribute.vlDict]).
 * Предварительно выбранное значение определяется по [Attribute.value].
 * При нажатии на радио-кнопку вызывает [ChangeListener.onTextChanged] с кодом выбранного варианта.
 *
 * @property context Контекст для создания [GenderRadioButton].
 */
internal class RadioGroupHolder(itemView: View, private val context: Context) : AttributeViewHolder(itemView) {

    /** Заголовок радио-группы */
    private val headerView: TextView = itemView.findViewById(ViewIds.radioGroupHeader)

    /** Контейнер для радио-кнопок */
    private val rgBody: RadioGroup = itemView.findViewById(ViewIds.radioGroupBody)

    init {
        setIsRecyclable(false)
    }

    /**
     * Связывает атрибут: создаёт радио-кнопки для каждого варианта из [Attribute.vlDict].
     * Выбирает предварительно сохранённое значение по [Attribute.value].
     * Привязывает обработчик нажатия, вызывающий [ChangeListener.onTextChanged].
     *
     * @param attribute Модель [Attribute] с вариантами и текущим значением.
     * @param presenter Слушатель [ChangeListener], получающий событие.
     */
    override fun bindAttribute(attribute: Attribute, presenter: ChangeListener) {
        headerView.text = attribute.nmAttribute
        // The old buttons are removed first so that binding again does not add a second set of
        // buttons.
        rgBody.removeAllViews()

        // This throws if vlDict is null. An empty list leaves the group with no buttons.
        for (dict in attribute.vlDict!!) {
            val genderButton = GenderRadioButton(context)
            // Each button needs its own id, because RadioGroup.check selects by id.
            genderButton.id = ViewIdGenerator.generateViewId()
            genderButton.text = dict.nmValue
            genderButton.genderCode = dict.nnCode.toInt()
            rgBody.addView(genderButton)

            // Восстанавливаем ранее выбранное значение
            if (attribute.value != null && genderButton.genderCode == attribute.value!!.toInt()) {
                // This runs before the click listener is attached, and check() does not trigger a
                // click, so restoring the selection does not report a change.
                rgBody.check(genderButton.id)
            }

            genderButton.setOnClickListener { v ->
                rgBody.check(v.id)
                // The code is sent back as a string, so presenter values round-trip through
                // value.toInt() on the next bind.
                presenter.onTextChanged(currentPosition(), genderButton.genderCode.toString())
            }
        }
    }

    /** Связывает элемент — не используется для радио-группы. */
    override fun bindElement(element: Element, presenter: ChangeListener) = Unit
}

package ru.valledex.lkkcomu.model.pojo.`in`.ask_question

import app.di.module.Validation
import app.core.ui.PhoneFormatter
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Comparator

/**
 * Класс Атрибута.
 * @property isPrDict - Признак того что атрибут является элементом справочника. Тип: Признак True/False.
 * @property nnOrder - Порядковый номер при выводе в окно. Тип: Целое число.
 * @property isPrRequired - Атрибут является обязательным. Тип: Признак True/False.
 * @property nmAttrType - Тип данных атрибута. Тип: Строка.
 * @property nmAttribute - Название атрибута. Тип: Строка.
 * @property nmColumnName - Техническое имя. Тип: Строка.
 * @property nmFormatRegexp - Регулярное выражение для проверки значения. Тип: Строка.
 * @property isPrMultipleVals - Признак - Поле множественного выбора. Тип: Признак True/False.
 * @property nnFieldSize - Размер поля. Целое число, позволяет ограничить длину вводимых символов.
 * @property nmInputMask - Маска ввода.
 * @property vlDictList - Список элементов справочника. Список содержит объекты типа [CrmVlDict]. Null в случае отсутствия списка.
 * @property value - Ключ выбранного элемента справочника, либо значение строкового поля
 * @property isErrorEnabled - Признак отображения ошибок в поле. Не влияет на отображение ошибок в ответе сервиса.
 */
data class CrmAttribute(
    @SerializedName("pr_dict")
    @Expose
    var isPrDict: Boolean = false,

    @SerializedName("nn_order")
    @Expose
    var nnOrder: Int = 0,

    @SerializedName("pr_required")
    @Expose
    var isPrRequired: Boolean = false,

    @SerializedName("nm_attr_type")
    @Expose
    var nmAttrType: String? = null,

    @SerializedName("nm_attribute")
    @Expose
    var nmAttribute: String? = null,

    @SerializedName("nm_column_name")
    @Expose
    var nmColumnName: String? = null,

    @SerializedName("nm_format_regexp")
    @Expose
    var nmFormatRegexp: String? = null,

    @SerializedName("pr_multiple_vals")
    @Expose
    var isPrMultipleVals: Boolean = false,

    @SerializedName("nn_field_size")
    @Expose
    var nnFieldSize: Int = 0,

    @SerializedName("nm_input_mask")
    @Expose
    var nmInputMask: String? = null,

    @SerializedName("vl_dict")
    @Expose
    var vlDictList: List<CrmVlDict>? = null,

    @Expose(serialize = false, deserialize = false)
    var value: Any? = null,

    @Expose(serialize = false, deserialize = false)
    var isErrorEnabled: Boolean = false
) {
    companion object {
        private const val PHONE_ATTRIBUTE = "NM_FEEDBACK_PHONE"
    }

    /**
     * Compiled again on every read; callers checking many values should keep the result.
     */
    val formattedRegex: Regex?
        get() {
            // A phone attribute is always checked against Validation.phonePattern, and any
            // server-sent nm_format_regexp is ignored for it; Regex(it) throws if the server
            // pattern is malformed.
            return if (isPhoneAttribute) Validation.phonePattern
            else nmFormatRegexp?.takeIf { it.isNotBlank() }?.let { Regex(it) }
        }

    val stringValue: String?
        get() {
            val stringValue = value as? String
            // Only a String value is returned, so a dictionary key of another type gives null;
            // phone values are passed through PhoneFormatter for display.
            return if (isPhoneAttribute) stringValue?.let { PhoneFormatter.format(it) }
            else stringValue
        }

    /**
     * Phone handling is keyed only on the technical column name, matched exactly and
     * case-sensitively.
     */
    val isPhoneAttribute: Boolean
        get() = nmColumnName == PHONE_ATTRIBUTE

    /**
     * Orders ascending by nnOrder, the display order in the window.
     */
    class AttributeComparator: Comparator<CrmAttribute> {
        /**
         * A null attribute, or one left at the default, counts as order 0, so it sorts alongside
         * order 0; equal orders return 0 and keep their relative position under a stable sort such
         * as sortedWith.
         */
        override fun compare(attr0: CrmAttribute?, attr1: CrmAttribute?): Int {
            var result = 0
            if ((attr0?.nnOrder ?: 0) > (attr1?.nnOrder ?: 0)) result = 1
            else if((attr0?.nnOrder ?: 0) < (attr1?.nnOrder ?: 0)) result = -1
            return result
        }
    }
}

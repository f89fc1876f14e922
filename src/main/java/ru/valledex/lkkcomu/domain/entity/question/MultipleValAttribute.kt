/*
 * A text attribute that holds several values, each with an error slot at the same index.
 */
package ru.valledex.lkkcomu.domain.entity.question

import app.core.ui.PhoneFormatter

class MultipleValAttribute(
  val values: MutableList<String>,
  val errors: MutableList<String>,
  maxSize: Int,
  regex: String,
  inputMask: String,
  title: String,
  prRequired: Boolean,
  prMultiple: Boolean,
  columnName: String,
  nmAttrType: String
) : TextAttribute(maxSize, regex, inputMask, title, prRequired, prMultiple, columnName, nmAttrType) {

  /**
   * The setter seeds the lists only while they are empty: the first set adds the value and an
   * empty error, so both lists keep the same length; later sets change only value.
   */
  override var value: String = ""
    set(value) {
      field = value
      if (values.size == 0) {
        values.add(value)
        errors.add("")
      }
    }

  fun getFormattedValues(): List<String> {
    return values.map { if (isPhone) PhoneFormatter.format(it) else it }
  }

}

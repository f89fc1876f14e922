/*
 * A text attribute with a size limit, an input mask and a validation pattern.
 */
package ru.valledex.lkkcomu.domain.entity.question

import app.di.module.Validation

open class TextAttribute(
  val maxSize: Int,
  val regex: String,
  val inputMask: String,
  title: String,
  required: Boolean,
  multiple: Boolean,
  columnName: String,
  nmAttrType: String
) : Attribute(
    title,
    required,
    multiple,
    columnName,
    nmAttrType = nmAttrType
) {

  /**
   * Phone and email attributes use the shared Validation patterns and ignore the regex field; any
   * other attribute compiles regex, which throws on an invalid pattern.
   */
  fun getFormattedRegex(): Regex {
    return when {
      isPhone -> Validation.phonePattern
      isEmail -> Validation.emailPattern
      else -> Regex(regex)
    }
  }

}

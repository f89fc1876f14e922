/*
 * An Attribute with a list of DictValue options; it passes no value or error, so Attribute's
 * defaults apply.
 */
package ru.valledex.lkkcomu.domain.entity.question

class DictAttribute(
  val values: List<DictValue>,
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
)

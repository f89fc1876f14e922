package ru.valledex.lkkcomu.domain.entity.question

/**
 * Type defaults to "date", value and error to empty strings when not given.
 */
class DateAttribute(
  title: String,
  required: Boolean,
  multiple: Boolean,
  columnName: String,
  nmAttrType: String = "date",
  value: String = "",
  error: String = ""
) : Attribute(title, required, multiple, columnName, nmAttrType, value, error)

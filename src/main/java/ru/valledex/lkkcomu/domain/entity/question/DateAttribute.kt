package ru.valledex.lkkcomu.domain.entity.question

/**
 * Type, value and error default to empty strings when not given.
 */
class DateAttribute(
  title: String,
  required: Boolean,
  multiple: Boolean,
  columnName: String,
  nmAttrType: String = "",
  value: String = "",
  error: String = ""
) : Attribute(title, required, multiple, columnName, nmAttrType, value, error)

/*
 * Fixes the type string to "boolean", so attrType yields ATTR_BOOLEAN; every other argument goes
 * straight to Attribute.
 */
package ru.valledex.lkkcomu.domain.entity.question

class BooleanAttribute
constructor(
    title: String,
    isRequired: Boolean,
    isMultiple: Boolean,
    columnName: String,
    value: String = "",
    error: String = ""
) : Attribute(title, isRequired, isMultiple, columnName, "boolean", value, error)

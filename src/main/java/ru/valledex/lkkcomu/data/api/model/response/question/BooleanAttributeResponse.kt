/*
 * Attribute subtype with no fields of its own; it takes every base default.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

class BooleanAttributeResponse : AttributeResponse()

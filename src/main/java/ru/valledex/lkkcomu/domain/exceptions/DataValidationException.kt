/*
 * Validation failure tagged with the FormField it concerns and open for subclasses.
 */
package ru.valledex.lkkcomu.domain.exceptions

import app.account.validation.FormField

open class DataValidationException(message: String, val type: FormField) : Exception(message)

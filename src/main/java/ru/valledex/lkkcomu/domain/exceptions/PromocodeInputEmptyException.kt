/*
 * Validation exception with empty message, tagged FormField.PROMOCODE_EMPTY for the form.
 */
package ru.valledex.lkkcomu.domain.exceptions

import app.account.validation.FormField

class PromocodeInputEmptyException : DataValidationException(
    message = "",
    type = FormField.PROMOCODE_EMPTY
)

/*
 * Validation exception with empty message, tagged FormField.PROMOCODE_INPUT for the form.
 */
package ru.valledex.lkkcomu.domain.exceptions

import app.account.validation.FormField

class PromocodeInputValidationException : DataValidationException(
    message = "",
    type = FormField.PROMOCODE_INPUT
)

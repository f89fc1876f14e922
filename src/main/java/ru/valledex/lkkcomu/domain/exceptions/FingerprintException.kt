/*
 * Exception with only a message; it carries no code or form field.
 */
package ru.valledex.lkkcomu.domain.exceptions

class FingerprintException(message: String) : Exception(message)

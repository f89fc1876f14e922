/*
 * Exception with only a message string and no extra fields or codes.
 */
package ru.valledex.lkkcomu.domain.exceptions

class AccountException(message: String) : Exception(message)

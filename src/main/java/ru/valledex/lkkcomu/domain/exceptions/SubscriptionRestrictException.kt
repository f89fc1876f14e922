/*
 * Plain Exception with no message or cause; only its type carries meaning.
 */
package ru.valledex.lkkcomu.domain.exceptions

class SubscriptionRestrictException : Exception()

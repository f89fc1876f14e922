/*
 * Spinner positions the fragment applies to its account and provider spinners.
 */
package app.catalog.filter.services

data class PayloadSelection(val providersSelection: Int, val accountsSelection: Int)

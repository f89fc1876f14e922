package app.catalog.cache

import h.a.k0.a_2

/**
 * Two independent string streams, one for primary numbers and one for secondary numbers.
 */
interface NumberRelay {

    fun pushPrimaryNumber(number: String)
    fun pushSecondaryNumber(number: String)

    fun getPrimaryNumbers(): a_2<String>
    fun getSecondaryNumbers(): a_2<String>
}

package app.catalog.cache

import h.a.k0.a_2

/**
 * Both subjects live as long as this instance, so callers share whatever it pushes.
 */
class NumberRelayImpl : NumberRelay {

    /**
     * Each push is forwarded to the matching subject, and getters return the subject itself rather
     * than a copy.
     */
    private val primarySubject = a_2.f<String>()
    private val secondarySubject = a_2.f<String>()

    override fun pushPrimaryNumber(number: String) {
        primarySubject.onNext(number)
    }

    override fun getPrimaryNumbers(): a_2<String> {
        return primarySubject
    }

    override fun getSecondaryNumbers(): a_2<String> {
        return secondarySubject
    }

    override fun pushSecondaryNumber(number: String) {
        secondarySubject.onNext(number)
    }
}

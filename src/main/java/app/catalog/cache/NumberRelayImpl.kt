/*
 * Keeps one BehaviorSubject per kind of number; each push reaches current subscribers and becomes
 * the value replayed to later ones. The getters return the subjects themselves, so holders can
 * also push into them.
 */
package app.catalog.cache

import io.reactivex.subjects.BehaviorSubject

class NumberRelayImpl : NumberRelay {

    private val primarySubject = BehaviorSubject.create<String>()
    private val secondarySubject = BehaviorSubject.create<String>()

    override fun pushPrimaryNumber(number: String) {
        primarySubject.onNext(number)
    }

    override fun getPrimaryNumbers(): BehaviorSubject<String> {
        return primarySubject
    }

    override fun getSecondaryNumbers(): BehaviorSubject<String> {
        return secondarySubject
    }

    override fun pushSecondaryNumber(number: String) {
        secondarySubject.onNext(number)
    }
}

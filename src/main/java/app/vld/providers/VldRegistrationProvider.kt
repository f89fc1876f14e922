/*
 * Supplies the registrations for this build; each read builds a new, empty list.
 */
package app.vld.providers

import app.resources.RegistrationList
import ru.valledex.lkkcomu.domain.entity.registration.Registration

class VldRegistrationProvider : RegistrationList {
    override val registrations: List<Registration> get() {
        return listOf()
    }
}

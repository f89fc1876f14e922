/*
 * Exposes a read-only list of Registration entries.
 */
package app.resources

import ru.valledex.lkkcomu.domain.entity.registration.Registration

interface RegistrationList {
    val registrations: List<Registration>
}

/*
 * Supplies an age range from system settings, defaulting missing bounds to 14 and 110.
 */
package app.di.module

import app.api.AuthApi2
import app.di.RangeProvider

class AgeRangeProvider(val authorizationRepo: AuthApi2) : RangeProvider {
    override val range get() = Pair(
        authorizationRepo.systemSettings.dateBirthFrom ?: 14,
        authorizationRepo.systemSettings.dateBirthTo ?: 110
    )
}

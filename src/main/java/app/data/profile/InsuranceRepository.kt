/*
 * Implements InsuranceDataRepo with the insurance service API and a Labeled session provider,
 * declaring no body of its own.
 */
package app.data.profile

import app.di.Labeled
import app.insurance.InsuranceDataRepo
import ru.valledex.lkkcomu.data.api.service.InsuranceServiceApi

class InsuranceRepository(
    private val sessionProvider: Labeled,
    private val insuranceServiceApi: InsuranceServiceApi
) : InsuranceDataRepo

/*
 * Holds an InsuranceDataRepo and an AppDataSource as properties, adding no behaviour.
 */
package app.insurance

import app.api.AppDataSource

class InsuranceModuleImpl(
    val insuranceDataRepo: InsuranceDataRepo,
    val accountRepo: AppDataSource
) : InsuranceModule

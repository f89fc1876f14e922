/*
 * Supplies RangeProvider as an AgeRangeProvider built from one Koin-resolved dependency.
 */
package app.di.module

import app.di.RangeProvider
import org.koin.core.definition.Definition

val DeviceStorageDefinition: Definition<RangeProvider> = { AgeRangeProvider(get()) }

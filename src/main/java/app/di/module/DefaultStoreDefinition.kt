/*
 * Supplies AccountFormatter as an AccountNumberFormatter that needs no injected dependencies.
 */
package app.di.module

import app.validation.AccountFormatter
import org.koin.core.definition.Definition

val DefaultStoreDefinition: Definition<AccountFormatter> = { AccountNumberFormatter() }

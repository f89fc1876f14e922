/*
 * Supplies PhoneRule, a new instance per invocation, with no injected dependencies.
 */
package app.di.module

import app.validation.rule.PhoneRule
import org.koin.core.definition.Definition

val EmptyDataStateDefinition: Definition<PhoneRule> = { PhoneRule() }

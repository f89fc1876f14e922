/*
 * Supplies EmailRule, a new instance per invocation, with no injected dependencies.
 */
package app.di.module

import app.validation.rule.EmailRule
import org.koin.core.definition.Definition

val DefaultDataStateDefinition : Definition<EmailRule> = { EmailRule() }

package app.di

import app.validation.Validator
import app.validation.ValidatorImpl
import org.koin.core.definition.Definition

// Registered as a singleton.
internal val coreEngine: Definition<Validator> =
    { ValidatorImpl() }

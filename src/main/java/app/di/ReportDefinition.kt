/*
 * Koin definition building the overpayment notification service with the OverPayApi instance
 * resolved from the current scope.
 */
package app.di

import app.client.core.domain.usecase.account.overpay.NotifyOverPayService
import app.client.core.domain.usecase.account.overpay.NotifyOverPayServiceImpl
import app.data.api.service.OverPayApi
import org.koin.core.definition.Definition

internal val reportDefinition: Definition<NotifyOverPayService> =
    { params ->
    NotifyOverPayServiceImpl(
        get<OverPayApi>()
    )
}

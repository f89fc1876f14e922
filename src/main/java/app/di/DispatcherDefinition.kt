package app.di

import app.account.AccountRepository
import app.data.repository.AccountRepositoryImpl
import app.data.api.service.AccountsApi
import app.api.AppDataSource
import app.api.AuthApi2
import app.balance.account.MesBalanceUseCase
import app.balance.account.MoeBalanceUseCase
import app.balance.account.TkoBalanceUseCase
import app.cache.AppCache
import app.notice.repository.NotificationsRepo
import app.pipeline.notifications.LsNotificationsPipeline
import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.RemoveAccountService
import ru.valledex.lkkomu.vld.data.api.service.VldCountersApi

/**
 * Builds the account repository; arguments are positional, so their order must match the
 * AccountRepositoryImpl constructor exactly, including the three balance use cases and the two APIs.
 */
internal val dispatcherDefinition: Definition<AccountRepository> =
    { params ->
        AccountRepositoryImpl(
            get<AuthApi2>(),
            get<AppDataSource>(),
            get<AppCache>(),
            get<MesBalanceUseCase>(),
            get<MoeBalanceUseCase>(),
            get<TkoBalanceUseCase>(),
            get<NotificationsRepo>(),
            get<LsNotificationsPipeline>(),
            get<AccountsApi>(),
            get<RemoveAccountService>(),
            get<VldCountersApi>()
        )
    }

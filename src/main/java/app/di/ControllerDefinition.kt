/*
 * Koin definition that supplies the counters interactor by constructing CountersInteractor2 with
 * nine dependencies pulled from the scope: metadata, hints, repository, texts, cache, correction,
 * two transmission use cases and account info formatting.
 */
package app.di

import accountinfo.AccountInfoFactory
import app.cache.AppCache
import app.counter.transmission.CounterCorrectionInteractor
import app.counter.transmission.CountersInteractor
import app.counter.transmission.CountersInteractor2
import app.counter.transmission.CountersRepository
import app.counter.transmission.MesTransmissionUseCase
import app.counter.transmission.MoeTransmissionUseCase
import app.form.validation.UiMetadataCache
import app.resources.LocalizedText
import org.koin.core.definition.Definition

/**
 * Named arguments make the order irrelevant, but each name must match a constructor parameter, and
 * callers asking for CountersInteractor receive this CountersInteractor2 instance.
 */
internal val controllerDefinition: Definition<CountersInteractor> = { params ->
    CountersInteractor2(
        uiMetadataRepo = get<UiMetadataCache>(),
        countersHintProvider = get<MetricsSource>(),
        countersRepo = get<CountersRepository>(),
        countersResources = get<LocalizedText>(),
        cacheInteractor = get<AppCache>(),
        counterCorrectionInteractor = get<CounterCorrectionInteractor>(),
        counterMesTransmissionUseCase = get<MesTransmissionUseCase>(),
        counterMoeTransmissionUseCase = get<MoeTransmissionUseCase>(),
        accountInfoFormatterUseCase = get<AccountInfoFactory>()
    )
}

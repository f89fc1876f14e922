/*
 * Reuses ProfileRepositoryImpl for everything except the MES subscription list, which it reads
 * from VldLkkApi with the inherited session.
 */
package app.data.repository

import app.data.profile.ProfileRepositoryImpl
import app.di.Labeled
import app.di.module.Countable
import app.form.validation.UiMetadataCache
import app.resources.ErrorMessages
import app.storage.AppPreferences
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.service.ProfileService
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkomu.vld.data.api.service.VldLkkApi

/**
 * The profile repository of the VLD flavour: account notification subscriptions come from the
 * VLD subscription status query.
 */
class ProfileSubscribesRepository(
    profileService: ProfileService,
    uiMetadataCachedRepo: UiMetadataCache,
    sessionProvider: Labeled,
    profileResources: ErrorMessages,
    appPrefsManager: AppPreferences,
    apiVersionProvider: Countable,
    private val vldLkkApi: VldLkkApi
) : ProfileRepositoryImpl(
    profileService,
    uiMetadataCachedRepo,
    sessionProvider,
    profileResources,
    appPrefsManager,
    apiVersionProvider
) {

    /**
     * session() is read when this method is called, not when the Single is subscribed. A response
     * whose data is null gives an empty list rather than an error.
     */
    override fun loadMesSubscriptions(): Single<List<ProfileSubscribeMes>> =
        vldLkkApi.getVldSubsProfile(session())
            .map { it.data.orEmpty() }
}

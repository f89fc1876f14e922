/*
 * Profile interactor that fixes isLorlavanEnabled to true and changes how profile data is loaded
 * from ProfileApi. getProfileComponents fetches attributes, confirmation, ads and message
 * subscriptions, and linked systems together. It stores confirmation and both subscription lists
 * in inherited fields, then builds the components. getProfileComponentsCached reloads only the
 * attributes and reuses those stored fields, so its result reflects whatever the last
 * getProfileComponents call saved.
 */
package app.vld.profile.update

import app.api.AppDataSource
import app.api.AuthApi2
import app.cache.AppCache
import app.data.api.service.ProfileApi
import app.di.Optional
import app.di.RangeProvider
import app.di.toOptional
import app.di.wrap
import app.form.validation.AttributeErrorValidator
import app.form.validation.RequiredAttributesValidator
import app.pipeline.profile.ProfilePipeline
import app.profile.impl.ProfileComponents
import app.profile.impl.ProfileInteractorImpl
import app.resend.ResendTimer
import app.resources.ErrorMessages
import app.resources.ResourceConfig
import app.validation.Validator
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds

/**
 * Profile interactor with a fixed LORLAVAN flag; it keeps its own reference to the profile API so the
 * overrides below can call it directly.
 */
internal class ProfileUpdateInteractor(
    profileRepo: ProfileApi,
    profileResources: ErrorMessages,
    accountRepo: AppDataSource,
    authorizationRepo: AuthApi2,
    attributesRequiredUseCase: AttributeErrorValidator,
    attributesDataCorrectUseCase: RequiredAttributesValidator,
    cacheInteractor: AppCache,
    validation: Validator,
    profileUpdatePipeline: ProfilePipeline,
    verificationCodeTimer: ResendTimer,
    commonResources: ResourceConfig,
    dateRestrictionsProvider: RangeProvider
) : ProfileInteractorImpl(
    profileResources,
    profileRepo,
    accountRepo,
    authorizationRepo,
    attributesRequiredUseCase,
    attributesDataCorrectUseCase,
    cacheInteractor,
    validation,
    profileUpdatePipeline,
    commonResources,
    verificationCodeTimer,
    dateRestrictionsProvider
) {

    /**
     * The constructor parameter is only handed to the superclass, so it is stored again here for
     * the overrides to call.
     */
    private val profileRepo = profileRepo

    override fun isLorlavanEnabled(): Boolean = true

    override fun getSubscribeAds(): Single<List<ProfileSubscribeAds>> {
        // The ads subscriptions go through toOptional(true) and updateAdSubsProfile, and the
        // request is subscribed on the io scheduler.
        return profileRepo
            .loadAdsSubscriptions()
            .toOptional(true)
            .map { updateAdSubsProfile(it) }
            .subscribeOn(Schedulers.io())
    }

    override fun getProfileComponents(): Single<ProfileComponents> {

        // Singles.zip emits only after all five sources succeed, and an error from any one fails
        // the whole Single; no scheduler is set, so it runs where the caller subscribes.
        return Singles.zip(
            profileRepo.loadAttributes().toOptional(true),
            profileRepo.loadProfileConfirmation().toOptional(true),
            profileRepo.loadAdsSubscriptions().toOptional(true),
            profileRepo.loadMesSubscriptions().toOptional(true),
            loadLinkedSystems().toOptional(true)
        ) { attrs, confirmation, subscribeAd, subscribe, linkedSystems ->

            this.confirmation = confirmation
            // These fields are what getProfileComponentsCached reads instead of reloading
            // subscriptions.
            profileSubscribeAds = subscribeAd
            profileSubscribeMes = subscribe

            updateAndGetComponents(
                attrs, confirmation,
                subscribeAd, subscribe,
                linkedSystems
            )
        }
    }

    /**
     * Linked systems are passed as Optional.empty() and the attributes are wrapped with wrap().
     */
    override fun getProfileComponentsCached(): Single<ProfileComponents> {
        return profileRepo
            .loadAttributes()
            .flatMap { attrs ->
                Single.just(
                    updateAndGetComponents(
                        attrs.wrap(),
                        confirmation,
                        profileSubscribeAds,
                        profileSubscribeMes,
                        Optional.empty()
                    )
                )
            }
    }

}

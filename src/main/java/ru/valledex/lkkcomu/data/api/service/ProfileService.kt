/*
 * Retrofit calls behind the profile: attributes, phone and email confirmation, password and
 * personal-info changes, failed passport checks, and email subscriptions of the profile and of
 * each account. Most calls post a pre-encoded session, but the two confirmation requests post
 * id_profile and api_ver instead. The two FieldMap calls turn every map entry into its own form
 * field, which Retrofit escapes. Named fields marked encoded go as given.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.DataResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.PaspDetailsFailedDto
import ru.valledex.lkkcomu.data.api.model.response.profile.ProfileConfirmationResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.SubscribeExampleAdd

interface ProfileService {

    /**
     * The reply is the generic Example pojo, so none of the attributes are typed here.
     */
    @POST("mock?query=GetProfileAttributes")
    @FormUrlEncoded
    fun getProfileAttributes(@Field("session", encoded = true) session: String): Single<Example>

    /**
     * nn_phone is pre-encoded, so a leading + must be escaped by the caller, or the form body
     * decodes it as a space. A null id_profile is left out of the body.
     */
    @POST("mock?query=RequestCodeOnSms")
    @FormUrlEncoded
    fun requestCodeOnSms(@Field("id_profile", encoded = true) idProfile: String?,
                         @Field("nn_phone", encoded = true) phone: String,
                         @Field("api_ver", encoded = true) apiVer: Int): Single<Example>

    /**
     * Same shape as requestCodeOnSms; an email address containing + needs the same escaping.
     */
    @POST("mock?query=SendEmailConfirmRepeat")
    @FormUrlEncoded
    fun sendEmailConfirmRepeat(@Field("id_profile", encoded = true) idProfile: String?,
                               @Field("nm_email", encoded = true) email: String,
                               @Field("api_ver", encoded = true) apiVer: Int): Single<Example>

    /**
     * Retrofit drops a null field, so a null password is simply absent from the body. Both values
     * go pre-encoded.
     */
    @POST("mock?query=ProfileChangePassword")
    @FormUrlEncoded
    fun profileChangePassword(@Field("session", encoded = true) session: String,
                              @Field("nm_psw_old", encoded = true) oldPassword: String?,
                              @Field("nm_psw_new", encoded = true) newPassword: String?): Single<Example>

    /**
     * Each map entry becomes a form field named by its key; a null key or value makes Retrofit
     * throw.
     */
    @POST("mock?query=ProfileChangePersonalInfo")
    @FormUrlEncoded
    fun profileChangePersonalInfo(@Field("session", encoded = true) session: String,
                                  @FieldMap query: Map<String, String>): Single<Example>

    /**
     * Typed reply: data holds ProfileConfirmationResponse items.
     */
    @POST("mock?query=GetProfileConfirmation")
    @FormUrlEncoded
    fun getProfileConfirmation(@Field("session", encoded = true) session: String): Single<DataResponse<List<ProfileConfirmationResponse>>>

    /**
     * Booleans go through toString, so the body carries pr_ads=true or pr_ads=false, not 1 or 0.
     */
    @POST("mock?query=EmailSubscrChgFlags")
    @FormUrlEncoded
    fun emailSubscrChgFlags(@Field("session", encoded = true) session: String,
                            @Field("pr_counter", encoded = true) isEnableForCounter: Boolean,
                            @Field("pr_ads", encoded = true) isEnableForAds: Boolean): Single<Example>

    @POST("mock?query=GetPaspDetailsFailed")
    @FormUrlEncoded
    fun getPaspDetailsFailed(@Field("session", encoded = true) session: String): Single<BaseResponse<List<PaspDetailsFailedDto>>>

    @POST("mock?query=GetAdSubsProfile")
    @FormUrlEncoded
    fun getAdSubsProfile(@Field("session", encoded = true) session: String): Single<SubscribeExampleAdd>

    /**
     * Works like profileChangePersonalInfo but demands a HashMap rather than any Map.
     */
    @POST("mock?query=ChangeProfileSub")
    @FormUrlEncoded
    fun changeProfileSub(@Field("session", encoded = true) session: String,
                         @FieldMap query: HashMap<String, String>): Single<Example>

    /**
     * All fields are pre-encoded Strings. A reason like a&b would split into two fields unless it
     * is escaped first.
     */
    @POST("mock?query=UserChangeLsSub")
    @FormUrlEncoded
    fun userChangeLsSub(@Field("session", encoded = true) session: String,
                        @Field("email_pr_subscr", encoded = true) prSubscr: String,
                        @Field("email_kd_subscr", encoded = true) kdSubscr: String,
                        @Field("id_service", encoded = true) idService: String,
                        @Field("nm_email", encoded = true) nmEmail: String,
                        @Field("nm_subscr_reason", encoded = true) nmSubscrReason: String): Single<Example>

    /**
     * kd_subscr is sent as digits and pr_subscr as true or false.
     */
    @POST("mock?query=SetLsSub")
    @FormUrlEncoded
    fun setLsSub(@Field("session", encoded = true) session: String,
                 @Field("id_service", encoded = true) cdService: String,
                 @Field("kd_subscr", encoded = true) kdSubscription: Int,
                 @Field("pr_subscr", encoded = true) prSubscr: Boolean,
                 @Field("nm_email", encoded = true) email: String): Single<Example>

    /**
     * Same request as setLsSub, except that the last value goes in nm_contact instead of nm_email.
     */
    @POST("mock?query=SetLsSubMoe")
    @FormUrlEncoded
    fun setLsSubMoe(@Field("session", encoded = true) session: String,
                    @Field("id_service", encoded = true) cdService: String,
                    @Field("kd_subscr", encoded = true) kdSubscription: Int,
                    @Field("pr_subscr", encoded = true) prSubscr: Boolean,
                    @Field("nm_contact", encoded = true) value: String): Single<Example>

    /**
     * Unlike its neighbours, it takes id_service as an Int and returns a typed BaseResponse list.
     */
    @POST("mock?query=SetLsSubscrEmail")
    @FormUrlEncoded
    fun setLsSubscrEmail(@Field("session", encoded = true) session: String,
                         @Field("id_service", encoded = true) cdService: Int): Single<BaseResponse<List<SetLsSubscrEmailResponse>>>

    /**
     * id_service is a pre-encoded String here, and the reply is ProfileSubscribeInfoExample.
     */
    @POST("mock?query=GetLsPdSubscrInfo")
    @FormUrlEncoded
    fun getLsPdSubscrInfo(@Field("session", encoded = true) session: String,
                          @Field("id_service", encoded = true) cdService: String): Single<ProfileSubscribeInfoExample>
}

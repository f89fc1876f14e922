/*
 * Covers password restore by email or SMS, phone confirmation codes and phone number changes, all
 * as form-encoded POSTs. The restore and code calls send api_ver and no named session field, while
 * the confirmation check and the phone-change calls send the session. Three calls take a HashMap
 * whose entries become form fields, so the caller decides their field names.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.auth.NeedPhoneConfirmResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

/*
* Проверки, верификация и смена пароля
* */
interface VerificationService {
    @FormUrlEncoded
    @POST("mock?query=SendPswRestoreEmail")
    fun passwordChangeOnEmail(@Field("nm_email_to", encoded = true) email: String,
                              @Field("api_ver", encoded = true)  apiVer: Int): Single<BaseResponse<MutableList<Datum>>>

    @FormUrlEncoded
    @POST("mock?query=PswRestorePhoneConfirm")
    fun phonePasswordChange(@FieldMap queryMap: HashMap<String, String>,
                            @Field("api_ver", encoded = true)  apiVer: Int): Single<Example>

    /**
     * nn_phone has no encoded flag, so Retrofit sends a leading + in the number as %2B. The server
     * therefore does not read it as a space.
     */
    @FormUrlEncoded
    @POST("mock?query=SendPswRestoreSms")
    fun sendSmsPaswChange (@Field("nn_phone") phone: String,
                    @Field("api_ver", encoded = true)  apiVer: Int): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=PhoneConfirm")
    fun phoneConfirmCodeSend(@FieldMap stringMap: HashMap<String, String>,
                             @Field("api_ver", encoded = true)  apiVer: Int): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=CheckNeedPhoneConfirm")
    fun getNeedPhoneConfirm(@Field("session", encoded = true) session: String): Single<BaseResponse<MutableList<NeedPhoneConfirmResponse>>>

    /**
     * Like phonePasswordChange and phoneConfirmCodeSend, this sends only the map entries plus
     * api_ver. Which fields the server receives depends wholly on what the caller put in the map.
     */
    @FormUrlEncoded
    @POST("mock?query=SendSmsConfirmRepeat")
    fun requestCodeOnSms(@FieldMap map: HashMap<String, String>,
                         @Field("api_ver", encoded = true)  apiVer: Int): Single<Example>


    /**
     * The new number is sent pre-encoded, so a leading + must already be written as %2B. Otherwise
     * form decoding reads it as a space.
     */
    @FormUrlEncoded
    @POST("mock?query=SendSmsPhoneChangeRepeat")
    fun sendSmsPhoneChange(@Field("session", encoded = true) session: String,
                        @Field("nn_phone_new", encoded = true) phone: String): Single<Example>

    @FormUrlEncoded
    @POST("mock?query=PhoneChangeConfirm")
    fun sendPhoneChangeCode(@Field("session", encoded = true) session: String,
                            @Field("nn_code", encoded = true) code: String): Single<Example>
}

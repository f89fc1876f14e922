/*
 * Declares Retrofit endpoints for empty profile fields: reading which attributes or elements are
 * empty and submitting values for them. Calls are keyed by id_profile instead of a session, and
 * each returns Example without the BaseResponse wrapper.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface EmptyFieldsService {

    /**
     * A null apiVer omits api_ver. filledFields entries are URL-encoded, and a null key or value
     * in the map makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("mock?query=ProfileEditEmpty")
    fun fillEmptyProfileFields(@Field("id_profile") profileId: String,
                               @Field("api_ver", encoded = true) apiVer: Int?,
                               @FieldMap filledFields: HashMap<String, String>):
            Single<Example>

    @FormUrlEncoded
    @POST("mock?query=GetProfileAttributesEmpty")
    fun getEmptyFieldsAttributes(@Field("id_profile") profileId: String,
                                 @Field("api_ver", encoded = true) apiVer: Int):
            Single<Example>

    /**
     * Takes the same fields as getEmptyFieldsAttributes but posts the
     * GetProfileAttributesEmptyEvent query.
     */
    @FormUrlEncoded
    @POST("mock?query=GetProfileAttributesEmptyEvent")
    fun getEmptyFieldsAttributesEvent(@Field("id_profile") profileId: String,
                                      @Field("api_ver", encoded = true) apiVer: Int):
            Single<Example>

    /**
     * Sends neither a profile id nor a session, only api_ver.
     */
    @FormUrlEncoded
    @POST("mock?query=GetProfileEmptyElements")
    fun getEmptyFieldsElements(@Field("api_ver", encoded = true) apiVer: Int):
            Single<Example>

}

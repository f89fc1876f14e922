/*
 * Loads form-layout data for a section code: its elements, its metadata in two parsed shapes, and
 * a cache record for the elements. Every call is a form-encoded POST with a pre-encoded session
 * and kd_section. The metadata calls also send a service name and a provider code.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.CacheResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIFieldsHolder
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIMetadataExample

interface UiMetadataApi {

    @POST("mock?query=GetSectionElements")
    @FormUrlEncoded
    fun getSectionElements(@Field( "session", encoded = true ) session: String, @Field("kd_section", encoded = true) kdSection: Int): Single<Example>

    /**
     * getSectionMetadata and getSectionMetadataSimplified send the same query and fields. They
     * differ only in how the reply is parsed: here as a whole UIMetadataExample, in the other as a
     * BaseResponse list of UIFieldsHolder.
     */
    @POST("mock?query=GetSectionMetadata")
    @FormUrlEncoded
    fun getSectionMetadata(@Field( "session", encoded = true ) session: String,
                                @Field("kd_section", encoded = true) kdSection: Int,
                                @Field("nm_service", encoded = true) nmService: String,
                                @Field("kd_provider", encoded = true) kdProvider: Int): Single<UIMetadataExample>


    @POST("mock?query=GetSectionMetadata")
    @FormUrlEncoded
    fun getSectionMetadataSimplified( @Field( "session", encoded = true ) session: String,
                                      @Field("kd_section", encoded = true) kdSection: Int,
                                      @Field("nm_service", encoded = true) nmService: String,
                                      @Field("kd_provider", encoded = true) kdProvider: Int): Single<BaseResponse<MutableList<UIFieldsHolder>>>

    /**
     * Takes the same two fields as getSectionElements, but the reply is parsed as a BaseResponse
     * list of CacheResponse instead of Example.
     */
    @POST("mock?query=GetSectionElementsDtCache")
    @FormUrlEncoded
    fun getSectionElementsCache(@Field( "session", encoded = true ) session: String, @Field("kd_section", encoded = true) kdSection: Int): Single<BaseResponse<MutableList<CacheResponse>>>
}

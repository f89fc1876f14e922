/*
 * Declares one Retrofit endpoint that fetches contact-center phones. It sends no session, only the
 * api_ver number, and a Single emits the parsed BaseResponse list.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.contacts_center.ContactCenterPhonesResponse

/**
 * This is interface for contact center
 */

interface ContactCenterService {

    /**
     * api_ver is converted with toString, so 3 is sent as "3".
     */
    @FormUrlEncoded
    @POST("mock?query=GetContactCentrPhones")
    fun getContactCentrPhones(@Field("api_ver", encoded = true) apiVer: Int):
            Single<BaseResponse<List<ContactCenterPhonesResponse>>>

}

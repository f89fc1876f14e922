/*
 * Deletes one account by its service id through a form-encoded POST. Session and id_service are
 * sent pre-encoded, and the reply is parsed as Example.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface RemoveAccountService {
    @FormUrlEncoded
    @POST("mock?query=LSDelete")
    fun deleteAccountByIdService(@Field(encoded = true, value = "session") session: String,
                                 @Field(encoded = true, value = "id_service") idService: String): Single<Example>
}

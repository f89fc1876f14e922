/*
 * Declares Retrofit calls to an OAuth-style server: exchanging an authorization code for markers,
 * fetching profile data with client credentials, and registering and deleting a profile. Paths
 * start with a slash, so they resolve against the host root of the base URL rather than its path.
 */
package ru.valledex.lkkcomu.data.api.service.lorlavan

import io.reactivex.Single
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import ru.valledex.lkkcomu.data.api.model.request.lorlavan.LorlavanRegisterRequest
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanMarkersResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanProfileResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanRegisterResponse

interface LorlavanService {

    /**
     * Обмен кода авторизации на маркеры
     */
    @POST("/sps/oauth/te")
    @FormUrlEncoded
    fun getMarkers(
        @Header("Authorization") basic: String,
        @Field("code", encoded = true) code: String,
        @Field("grant_type", encoded = true) grantType: String = "authorization_code",
        @Field("redirect_uri", encoded = true) redirectUri: String,
        @Field("code_verifier", encoded = true) codeVerifier: String
    ): Single<LorlavanMarkersResponse>

    /**
     * Получение данных профиля из СУДИР
     */
    @POST("/sps/oauth/te")
    @FormUrlEncoded
    fun getProfile(
        @Header("Authorization") basic: String,
        @Field("grant_type", encoded = true) grantType: String = "client_credentials",
        @Field(
            "scope",
            encoded = true
        ) scope: String = "birthday contacts openid profile snils depers"
    ): Single<LorlavanProfileResponse>

    /**
     * Удаление профиля в СУДИР
     */
    @DELETE
    fun deleteProfile(
        @Header("Authorization") bearer: String,
        @Url url: String
    ): Completable

    /**
     * Регистрация профиля в СУДИР
     */
    @POST("/sps/oauth/register")
    fun registerLorlavan(
        @Header("Authorization") bearer: String,
        @Body params: LorlavanRegisterRequest
    ): Single<LorlavanRegisterResponse>
}

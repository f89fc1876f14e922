/*
 * A Retrofit interface that posts a form-encoded session field and gets the user's accounts
 * wrapped in BaseResponse. The session is sent as given, without further URL encoding.
 */
package app.data.api.service

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * The accounts of the signed-in user.
 */
interface AccountsApi {
    @FormUrlEncoded
    @POST("mock?query=LSList")
    fun getAccounts(@Field("session", encoded = true) session: String): Single<BaseResponse<List<Account>>>
}

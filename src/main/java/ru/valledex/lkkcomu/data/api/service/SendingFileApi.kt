/*
 * Uploads one multipart file part to the same path as QuestionService.uploadFile, but without a
 * session, document type or name in the URL.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface SendingFileApi {

    @POST("mock?query=UploadFile&action=upload&plugin=PropagateCrm")
    @Multipart
    fun uploadFile(@Part file: MultipartBody.Part): Single<Example>
}

/*
 * Sends counter corrections to the correction service: it uploads supporting files, deletes an
 * uploaded document to cancel a correction, and fetches the CRM check-correction requests built
 * from the user's entered values. getCorrectionRequests merges two sources. The params become
 * indication and document lists, sent as a query map through the custom-configured Gson. The held
 * counter goes through the mapper and is sent as a JSON body. Every call passes the session label,
 * and the service response is unwrapped with BaseResponse.fetchResult before mapping.
 */
package app.counter.correction

import app.counter.correction2.CounterRepository
import app.counter.correction2.CounterRequestMapper
import app.counter.mapper.toCrmCheckCorrEntity
import app.core.ui.formatIso
import app.di.Labeled
import app.di.module.Countable
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.util.Date
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction.CounterCorrectionParamsRequest
import ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction.VlCounterWrapper
import ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction.VlDoc
import ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction.VlIndication
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.CounterCorrectionService
import ru.valledex.lkkcomu.data.repository.counter_correction.CounterCorrectionParamsCustomSerializer
import ru.valledex.lkkcomu.domain.entity.counter.CounterCorrectionParams
import ru.valledex.lkkcomu.domain.entity.counter.CrmCheckCorrRequestEntity
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import ru.valledex.lkkcomu.model.utils.QueryMapper

/**
 * Holds the selected counter between calls, so counter must be set before getCorrectionRequests or
 * the tariff-dependent parts fall back to T1 only and the mapper returns no requests.
 */
class CounterCorrectionRepositoryImpl(private val counterCorrectionService: CounterCorrectionService,
                                      private val counterCorrectionMapper: CounterRequestMapper,
                                      private val apiVersionProvider: Countable,
                                      private val sessionProvider: Labeled) :
    CounterRepository {

    /**
     * Read twice by getCorrectionRequests, once for its tariff count and once as the mapper's
     * input, so both parts see the same counter only if it isn't changed in between.
     */
    override var counter: MesCounter? = null

    private val paramsSerializer: CounterCorrectionParamsCustomSerializer
    private val gson: Gson

    init {
        val paramsGson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
        paramsSerializer = CounterCorrectionParamsCustomSerializer(paramsGson)
        gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(CounterCorrectionParamsRequest::class.java, paramsSerializer)
            .disableHtmlEscaping()
            .create()
    }

    /**
     * Single.defer postpones building the multipart body until subscription, so each subscription
     * creates a fresh request for the file.
     */
    override fun uploadFile4(idDocType: Long, file: File): Single<FileUploaded> = Single.defer {
        val mediaType = "multipart/form-data; charset=utf-8".toMediaType()
        val multipartBody = MultipartBody.Builder().setType(mediaType)
        val fileName = file.name
        multipartBody.addFormDataPart("vl_doc", fileName, RequestBody.create(mediaType, file))
        // part(0) picks the single vl_doc part added above; only the first returned id is kept,
        // and an empty result yields id 0.
        counterCorrectionService.uploadFile(session, idDocType, fileName, multipartBody.build().part(0))
            .compose(BaseResponse.fetchResult())
            .map { FileUploaded(idDocType, it.firstOrNull()?.id ?: 0, fileName) }
    }

    override fun cancelCorrection(idDoc: Long): Completable {
        // The emitted value is discarded; the caller sees only completion or the service error.
        return counterCorrectionService.deleteFile(session, idDoc).flatMapCompletable { Completable.complete() }
    }

    override fun getCorrectionRequests(idService: Int,
                                       params: CounterCorrectionParams): Single<List<CrmCheckCorrRequestEntity>> {
        // Document order is the number photo, then the seal photo, then one per tariff; a missing
        // upload is still sent, as id 0.
        val vlIndications = arrayListOf<VlIndication>()
        val vlDocs = arrayListOf<VlDoc>()
        vlDocs.add(VlDoc(params.counterNumberFileUploaded?.id ?: 0))
        vlDocs.add(VlDoc(params.counterSealFileUploaded?.id ?: 0))
        val t1 = VlIndication(params.counterT1Value?.toInt() ?: 0, 1, Date().formatIso(), 1)
        val t1Doc = VlDoc(params.counterT1FileUploaded?.id ?: 0)
        vlIndications.add(t1)
        vlDocs.add(t1Doc)
        // With inputCount 3 the request carries three indications and five documents; with a null
        // counter or inputCount 1 it carries one and three. A count above 3 adds T2 but not T3.
        if ((counter?.inputCount ?: 0) >= 2) {
            val t2 = VlIndication(params.counterT2value?.toInt() ?: 0, 2, Date().formatIso(), 1)
            val t2Docs = VlDoc(params.counterT2FileUploaded?.id ?: 0)
            vlIndications.add(t2)
            vlDocs.add(t2Docs)
        }
        if ((counter?.inputCount ?: 0) == 3) {
            val t3 = VlIndication(params.counterT3Value?.toInt() ?: 0, 13, Date().formatIso(), 1)
            val t3Docs = VlDoc(params.counterT3FileUploaded?.id ?: 0)
            vlIndications.add(t3)
            vlDocs.add(t3Docs)
        }
        val requestParams = CounterCorrectionParamsRequest(vlIndications,
            vlDocs,
            params.counterSealNumber,
            params.notation)
        // The params travel as query parameters while the mapped counter requests travel as the
        // JSON body.
        val queryMap = QueryMapper(requestParams, gson).toHashMap()
        val requests = counterCorrectionMapper.toRequests(counter)
        // Serialized with the same Gson, then re-parsed into a JSONObject because the service call
        // takes that type.
        val sourceJson = gson.toJson(VlCounterWrapper(requests))
        val objectJson = JSONObject(sourceJson)
        return counterCorrectionService.getCrmCheckCorrRequest(session,
            idService,
            objectJson,
            queryMap,
            apiVersionProvider.count()).compose(BaseResponse.fetchResult()).map { list ->
            list.map { it.toCrmCheckCorrEntity() }
        }
    }

    /**
     * Read on every call, so each request uses the label current at that moment.
     */
    private val session: String get() = sessionProvider.label()

}

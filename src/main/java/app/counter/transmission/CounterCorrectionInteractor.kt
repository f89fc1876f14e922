/*
 * Declares the correction flow for a MES counter. It keeps one selected counter, looks up
 * correction requests, cancels one by id, and uploads a file to a request, all as Rx streams.
 */
package app.counter.transmission

import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import ru.valledex.lkkcomu.domain.entity.counter.CounterCorrectionParams
import ru.valledex.lkkcomu.domain.entity.counter.CrmCheckCorrRequestEntity
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

interface CounterCorrectionInteractor {

    fun getSelectedCounter(): MesCounter?

    fun setSelectedCounter(counter: MesCounter?)

    /**
     * mesCounter may be null. In CounterCorrectionInteractorImpl, a non-null counter is saved
     * before the request list is emitted.
     */
    fun checkCorrectionRequests(
        params: CounterCorrectionParams, mesCounter: MesCounter?
    ): Single<List<CrmCheckCorrRequestEntity>>

    fun cancelCorrectionRequest(id: Long): Completable

    fun uploadCorrectionFile(id: Long, file: File): Single<FileUploaded>

}

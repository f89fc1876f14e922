/*
 * Declares a correction data source: a writable, nullable current counter plus Rx calls that list
 * correction requests for a date and parameters, cancel a correction by id, and upload a file of a
 * numeric type.
 */
package app.counter.correction2

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File

import ru.valledex.lkkcomu.domain.entity.counter.CounterCorrectionParams
import ru.valledex.lkkcomu.domain.entity.counter.CrmCheckCorrRequestEntity
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

interface CounterRepository {

    var counter: MesCounter?

    fun getCorrectionRequests(
        date: Int,
        state: CounterCorrectionParams
    ): Single<List<CrmCheckCorrRequestEntity>>

    fun cancelCorrection(correctionId: Long): Completable

    fun uploadFile4(type: Long, file: File): Single<FileUploaded>
}

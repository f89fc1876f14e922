/*
 * Implements the correction flow by delegating to CounterRepository, whose counter property holds
 * the selected counter shared across screens. It reads the service id from AppDataSource and uses
 * CountersRepository only to save a reading while checking requests.
 */
package app.counter.transmission

import app.api.AppDataSource
import app.counter.correction2.CounterRepository
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import ru.valledex.lkkcomu.domain.entity.counter.CounterCorrectionParams
import ru.valledex.lkkcomu.domain.entity.counter.CrmCheckCorrRequestEntity
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

class CounterCorrectionInteractorImpl(
    private val userAccountRepo: AppDataSource,
    private val counterCorrectRepo: CounterRepository,
    private val countersRepo: CountersRepository
) : CounterCorrectionInteractor {

    /**
     * Reads the same counterCorrectRepo.counter that setSelectedCounter writes, so the value
     * survives as long as that repository does.
     */
    override fun getSelectedCounter(): MesCounter? {
        return counterCorrectRepo.counter
    }

    override fun setSelectedCounter(counter: MesCounter?) {
        counterCorrectRepo.counter = counter
    }

    override fun checkCorrectionRequests(
        params: CounterCorrectionParams,
        mesCounter: MesCounter?
    ): Single<List<CrmCheckCorrRequestEntity>> {
        // getAccount() runs when this method is called, not when the Single is subscribed, so the
        // id is fixed at call time.
        val idService = userAccountRepo.getAccount().idService
        // The request list passes through flatMap unchanged; the save only delays its emission.
        return counterCorrectRepo.getCorrectionRequests(idService, params)
            .flatMap {
                // Сохраняем показание до возврата заявок, ошибки сохранения игнорируются
                Completable.fromRunnable {
                    if (mesCounter != null) {
                        countersRepo.saveMesIndication(mesCounter)
                            .flatMapCompletable {
                                Completable.complete()
                            }
                            .onErrorResumeNext { Completable.complete() }
                            .blockingAwait()
                    }
                }.blockingAwait()
                Single.just(it)
            }
    }

    override fun cancelCorrectionRequest(id: Long): Completable {
        return counterCorrectRepo.cancelCorrection(id)
    }

    override fun uploadCorrectionFile(id: Long, file: File): Single<FileUploaded> {
        return counterCorrectRepo.uploadFile4(id, file)
    }

}

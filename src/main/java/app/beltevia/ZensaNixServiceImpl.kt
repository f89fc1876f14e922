/*
 * Loads a service's questions and confirms answers through LsRepository, running both calls on the
 * io scheduler.
 */
package app.beltevia

import io.reactivex.Single

import ru.valledex.lkkcomu.domain.entity.ls.ZensaNixEntity

import app.account.validation.DataValidationExceptionType
import app.resources.Caption
import app.validation.Validator
import app.validation.rule.NotBlankRule as NotBlankValidationRule
import app.ui.base.SchedulerProvider

class ZensaNixServiceImpl(
        val lsRepository: LsRepository,
        val schedulers: SchedulerProvider,
        val validation: Validator,
        val lsResources: Caption
): ZensaNixService {

    override fun getLsQuestions(serviceId: String): Single<List<ZensaNixEntity>>  {
        return lsRepository.getLsQuestions(serviceId)
                .subscribeOn(schedulers.io())
    }

    override fun confirmZensaNix(serviceId: String, questionId: String, answer: CharSequence?): Single<String> {
        // Deferring runs validation at subscription time, so an exception from it reaches the
        // subscriber as an error instead of escaping this call.
        return Single.defer {
            // The answer is checked by a not-blank rule under the LS_QUESTION type, and the
            // validated value is what gets sent.
            val validatedAnswer = validation.validate(NotBlankValidationRule(), answer, true,
                    lsResources.getCaption(), DataValidationExceptionType.LS_QUESTION)
            lsRepository.confirmZensaNix(serviceId, questionId, validatedAnswer)
        }
        .subscribeOn(schedulers.io())
    }
}

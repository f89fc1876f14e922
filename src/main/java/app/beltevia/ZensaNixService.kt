/*
 * Declares loading a service's questions and confirming an answer to one question.
 */
package app.beltevia

import io.reactivex.Single

import ru.valledex.lkkcomu.domain.entity.ls.ZensaNixEntity

interface ZensaNixService {
    fun getLsQuestions(serviceId: String): Single<List<ZensaNixEntity>>
    fun confirmZensaNix(serviceId: String, questionId: String, answer: CharSequence?): Single<String>
}

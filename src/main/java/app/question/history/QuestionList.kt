/*
 * Pairs a provider code with its service list; toString prints the QuestionListObject label.
 */
package app.question.history

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlService

data class QuestionList(
    val kdProvider: Long,
    val vlServicesList: List<VlService>
) {

    override fun toString(): String {
        return "QuestionListObject(kdProvider=$kdProvider, vlServicesList=$vlServicesList)"
    }
}

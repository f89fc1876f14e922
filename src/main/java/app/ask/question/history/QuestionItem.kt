/*
 * Question row that pairs a VlService with the id of the history it belongs to.
 */
package app.ask.question.history

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlService

class QuestionItem(
    val historyId: Long,
    val vlService: VlService
) : ListItem(ItemType.QUESTION)

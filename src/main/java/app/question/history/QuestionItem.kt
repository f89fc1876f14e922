package app.question.history

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.Doc
import java.util.Date

/**
 * Первое сообщение обращения.
 */
class QuestionItem(
    val question: String,
    val questionDate: Date,
    val docs: List<Doc>?
) : HistoryItem(HistoryItemType.QUESTION)

/*
 * Mutable ANSWER history item with optional text, date and file names.
 */
package app.question.history

import java.util.Date

/**
 * Ответ на обращение.
 */
class AnswerDraft protected constructor() : HistoryItem(HistoryItemType.ANSWER) {
    var text: String? = null
    var date: Date? = null
    var fileNames: List<String>? = null
}

package app.question.history

/**
 * Элемент, показываемый при отсутствии сообщений.
 */
class NoAnswerItem : HistoryItem(HistoryItemType.NO_ANSWER)

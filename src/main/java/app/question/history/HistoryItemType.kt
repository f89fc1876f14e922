package app.question.history

/**
 * Типы элементов ленты обсуждения истории.
 */
enum class HistoryItemType {

    /**
     * Each history item subclass passes exactly one of these as its type tag.
     */
    QUESTION, ANSWER, MESSAGE, NO_ANSWER
}

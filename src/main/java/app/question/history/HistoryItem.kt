package app.question.history

/**
 * Базовый элемент ленты обсуждения обращения.
 */
sealed class HistoryItem(val type: HistoryItemType)

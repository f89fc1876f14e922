package app.question.history

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlMessage

/**
 * Сообщение в обсуждении пользователя и оператора.
 */
class MessageItem(val message: VlMessage) : HistoryItem(HistoryItemType.MESSAGE)

package app.ui.labels

/**
 * Интерфейс провайдера для строковых меток
 */
interface LabelProvider {
    /**
     * Заголовок
     */
    val title: String

    /**
     * Подзаголовок
     */
    val subtitle: String

    /**
     * Текст кнопки
     */
    val buttonText: String
}

package app.reactive;

/**
 * Подписка, связывающая подписчика с издателем
 */
public interface Subscription {
    /**
     * Запрос данных
     * @param n Количество запрашиваемых элементов
     */
    void request(long n);

    /**
     * Запрос на прекращение подписки
     */
    void cancel();
}

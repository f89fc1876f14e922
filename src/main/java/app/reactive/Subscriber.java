package app.reactive;

/**
 * Подписчик, получающий данные от издателя.
 * @param <T> тип получаемых данных
 */
public interface Subscriber<T> {
    /**
     * Передаёт подписчику его подписку
     * @param s Подписка
     */
    void onSubscribe(Subscription s);

    /**
     * Очередной элемент данных.
     * @param t Данные
     */
    void onNext(T t);

    /**
     * Вызывается в случае ошибки
     * @param t Ошибка
     */
    void onError(Throwable t);

    /**
     * Вызывается при завершении потока данных
     */
    void onComplete();
}

package app.reactive;

/**
 * Издатель данных для подписчиков.
 * @param <T> тип публикуемых данных
 */
public interface Publisher<T> {
    /**
     * The subscriber is passed with a lower-bounded wildcard, so one that accepts any supertype of
     * T can receive this publisher's items.
     */
    void subscribe(Subscriber<? super T> s);
}

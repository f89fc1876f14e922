package app.resend

import io.reactivex.Observable

/**
 * Таймер для ограничения повторной отправки сообщений
 */
interface ResendTimer{

    /**
     * Emits seconds remaining, counting down to zero.
     */
    fun observeTimer(): Observable<Long>
    fun observeAvailable(): Observable<Boolean>

    fun start()

    fun stop()
}

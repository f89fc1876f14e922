package app.di2

import android.app.Activity

/**
 * Контракт для получения класса Activity
 */
interface ActivityClassProvider {
    /**
     * Получить класс Activity для указанного типа
     *
     * @param T тип Activity
     * @return класс Activity
     */
    fun <T : Activity> activityClass(): Class<out T>
}

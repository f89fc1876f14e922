package app.fingerprint

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content

/**
 * Экран с отображением списка контента.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ContentView : MvpView {

    /**
     * Отображает заголовок.
     *
     * @param titleResId Идентификатор заголовка.
     */
    fun showTitle(titleResId: Int)

    /**
     * Added to the end with single-strategy semantics, so only the latest call of each method is
     * replayed on reattach.
     */
    fun hideLoading()

    /**
     * Отображает подсказку.
     */
    fun showHint(hintResId: Int)

    /**
     * Отображает список контента.
     *
     * @param listItems Список контента.
     */
    fun showContent(listItems: List<Content>?)

    /**
     * Отображает пустой контент.
     */
    fun showEmpty()

    /**
     * Отображает индикацию загрузки.
     *
     * @param page Номер страницы.
     */
    fun showProgress(page: Int)

    /**
     * Отображает иконку.
     *
     * @param iconResId Идентификатор иконки.
     */
    fun showIcon(iconResId: Int)

    /**
     * Отображает счетчик.
     *
     * @param count Счетчик.
     */
    fun showCounter(count: Int?)

}

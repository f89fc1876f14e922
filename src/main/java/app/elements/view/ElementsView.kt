/*
 * Moxy view contract for the element form; AddToEndSingleStrategy keeps only the latest call of
 * each command in the view state and replays it when a view attaches, so a recreated screen gets
 * the last elements, progress state and messages again.
 */
package app.elements.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * A form screen built from server UI elements, with one input, progress and result messages.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ElementsView : MvpView {

    fun showElements(it: List<Element>)

    fun showError(throwable: Throwable)

    fun showInputError()

    fun showProgress(isLoading: Boolean)

    fun showSuccessMessage(message: String)
}

/*
 * Commands for the authentication screen: the attribute fields to show and the two password
 * errors. Under AddToEndSingleStrategy the last call of each command is replayed on reattach.
 */
package s.b.b.a0.auth

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

@StateStrategyType(AddToEndSingleStrategy::class)
interface AuthView : MvpView {
    fun setAuthAttrs(attributes: List<Attribute>)
    fun showIncorrectPasswordError(error: String?)
    fun showPasswordMismatchError()
}

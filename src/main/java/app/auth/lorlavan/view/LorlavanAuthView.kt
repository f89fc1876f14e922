/*
 * Moxy view contract for loading, progress, stop and error updates; SkipStrategy keeps no command
 * history for replay.
 */
package app.auth.lorlavan.view

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface LorlavanAuthView : MvpView {

    fun showLoading()

    fun hideLoading()

    fun stop()

    fun showError()

    fun setProgress(progress: Float)

}

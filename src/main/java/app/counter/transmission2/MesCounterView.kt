package app.counter.transmission2

import android.widget.Button
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

/**
 * Callbacks for counter rows; each button method gets the counter, its cid and the button to
 * update.
 */
interface MesCounterView {
    fun bindCounterButton(
        counter: MesCounter,
        cid: String,
        btnCheck: Button
    )

    fun onCounterClick(counter: MesCounter)

    /**
     * Send and check are two display states for the same btnCheck button.
     */
    fun showSendButton(
        mesCounter: MesCounter,
        cid: String,
        btnCheck: Button
    )

    fun showCheckButton(
        mesCounter: MesCounter,
        cid: String,
        btnCheck: Button
    )

    fun showMoeCountersInfo(
        moeCountersInfo: MoeCountersInfo,
        cid: String
    )
}

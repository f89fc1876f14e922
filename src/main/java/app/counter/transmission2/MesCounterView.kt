package app.counter.transmission2

import android.widget.Button
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

/**
 * Callbacks for counter rows; each button method gets the counter, the entered value and the
 * button to update.
 */
interface MesCounterView {
    fun bindCounterButton(
        counter: MesCounter,
        count: String,
        button: Button
    )

    fun onCounterClick(counter: MesCounter)

    /**
     * Send and check are two display states for the same button.
     */
    fun showSendButton(
        counter: MesCounter,
        count: String,
        button: Button
    )

    fun showCheckButton(
        counter: MesCounter,
        count: String,
        button: Button
    )

    fun showMoeCountersInfo(
        moeCountersInfo: MoeCountersInfo,
        cid: String
    )
}

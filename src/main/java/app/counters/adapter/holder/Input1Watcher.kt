/*
 * Forwards every edit of the first tariff input in a counter row to the presenter's
 * bindCounterButton, together with the bound counter and the holder's submit button.
 */
package app.counters.adapter.holder

import android.text.Editable
import android.text.TextWatcher
import app.counter.transmission2.MesCounterView
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

class Input1Watcher(
    private val presenter: MesCounterView,
    private val counter: MesCounter,
    private val holder: MesCounterViewHolder,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    /**
     * Runs on each text change, including programmatic ones made after bind attaches it. The whole
     * current text is passed, not only the changed range.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        presenter.bindCounterButton(
            counter = counter,
            count = s.toString(),
            button = holder.submitButton,
        )
    }

    override fun afterTextChanged(s: Editable?) { }
}

/*
 * Sends every edit of a Moe counter's value field to the presenter's showMoeCountersInfo, with the
 * bound info and the full current text. A NumberFormatException from that call becomes a short
 * toast with the invalid-value message, shown in the holder's item view context. The typed text is
 * left as it is.
 */
package app.counters.adapter.holder

import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import app.base.ResourceIds
import app.counter.transmission2.MesCounterView
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo

class MoeValueWatcher(
    private val presenter: MesCounterView,
    private val info: MoeCountersInfo,
    private val holder: MoeCounterViewHolder,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        try {
            presenter.showMoeCountersInfo(info, s.toString())
        } catch (ignored: NumberFormatException) {
            Toast.makeText(
                /* context = */ holder.itemView.context,
                /* resId = */ ResourceIds.invalidValueError,
                /* duration = */ Toast.LENGTH_SHORT,
            ).show()
        }
    }

    override fun afterTextChanged(s: Editable?) { }
}

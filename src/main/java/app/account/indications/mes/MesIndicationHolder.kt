/*
 * Binds one indication item into a row: up to two info lines taken from the first two info fields,
 * up to three name/value rows, and a nested details list filled by a FieldsAdapter. Views are
 * looked up lazily and always reached through null-safe calls, so a layout without one of the ids
 * simply skips that view. The details list expands and collapses through select and toggle, both
 * routed to switchDetailsVisibility, which then refreshes the arrow rotation. bind never changes
 * the list's visibility, and it ends with the same arrow refresh so the arrow matches whatever
 * state the recycled row already has.
 */
package app.account.indications.mes

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import forms.adapter.FieldsAdapter
import app.charges.adapter.SelectableHolder
import s.b.b.v.h.v0.holder.DefaultViewHolder
import java.text.SimpleDateFormat
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationItem

class MesIndicationHolder(
    itemView: View,
    val context: Context
) : DefaultViewHolder<MesIndicationItem>(itemView), SelectableHolder {

    private val monthNames = arrayOf(
        "Январь", "Февраль", "Март", "Апрель",
        "Май", "Июнь", "Июль", "Август",
        "Сентябрь", "Октябрь", "Ноябрь", "Декабрь"
    )
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")


    private val container by lazy { itemView.findViewById<ConstraintLayout>(R.id.container) }
    private val infoText1 by lazy { itemView.findViewById<TextView>(R.id.infoText1) }
    private val infoText2 by lazy { itemView.findViewById<TextView>(R.id.infoText2) }
    private val iconView by lazy { itemView.findViewById<ImageView>(R.id.iconView) }
    private val detailsList by lazy { itemView.findViewById<RecyclerView>(R.id.detailsList) }

    private val nameText1 by lazy { itemView.findViewById<TextView>(R.id.nameText1) }
    private val valueText1 by lazy { itemView.findViewById<TextView>(R.id.valueText1) }

    private val nameText2 by lazy { itemView.findViewById<TextView>(R.id.nameText2) }
    private val valueText2 by lazy { itemView.findViewById<TextView>(R.id.valueText2) }

    private val nameText3 by lazy { itemView.findViewById<TextView>(R.id.nameText3) }
    private val valueText3 by lazy { itemView.findViewById<TextView>(R.id.valueText3) }

    private val divider2 by lazy { itemView.findViewById<View>(R.id.divider2) }
    private val divider3 by lazy { itemView.findViewById<View>(R.id.divider3) }

    /**
     * The listener goes on the container view only, not on the whole item view; if the container
     * is missing, no listener is set at all.
     */
    override fun setOnClickListener(listener: View.OnClickListener) {
        container?.setOnClickListener(listener)
    }

    /**
     * Only ever expands: when the list is already visible nothing changes, so repeated selection
     * never collapses it, unlike toggle below, which flips in both directions.
     */
    override fun select() {
        if (detailsList?.visibility == View.GONE) {
            switchDetailsVisibility()
        }
    }

    override fun toggle() {
        switchDetailsVisibility()
    }


    override fun bind(item: MesIndicationItem, payloads: List<Any>) {
        val upper = item.infoFields
        val lower = item.detailsFields

        // On a null or empty list both info lines are hidden below.
        upper?.let {
            // For a non-empty list the first field's value decides the first line; a null value
            // hides it rather than showing empty text.
            if (it.isNotEmpty()) {
                if (upper[0].value != null) {
                    infoText1?.text = upper[0].value
                    infoText1?.visibility = View.VISIBLE
                } else {
                    infoText1?.visibility = View.GONE
                }
            }
        }

        upper?.let {
            if (it.isNotEmpty()) {
                // The second line hides when the list has one element.
                if (upper.size > 1 && upper[1].value != null) {
                    infoText2?.text = upper[1].value
                    infoText2?.visibility = View.VISIBLE
                } else {
                    infoText2?.visibility = View.GONE
                }
            }
        }

        // Covers exactly the cases where both let blocks above did nothing, so text left over from
        // a recycled row is hidden.
        if (upper.isNullOrEmpty()) {
            infoText1?.visibility = View.GONE
            infoText2?.visibility = View.GONE
        }

        // A new adapter is created on every bind and replaces the previous one, so details of a
        // recycled row are never kept; the details list is passed as is, even when null.
        val adapter = FieldsAdapter()
        adapter.addFields(lower)
        detailsList?.let { list ->
            list.isNestedScrollingEnabled = false
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = adapter
        }

        val nm1 = item.nmT1
        // Both null and the empty string hide the name; text made only of spaces still shows.
        if (nm1 != null && nm1 != "") {
            nameText1?.text = nm1
            nameText1?.visibility = View.VISIBLE
        } else {
            nameText1?.visibility = View.GONE
        }

        val nm2 = item.nmT2
        if (nm2 != null && nm2 != "") {
            nameText2?.text = nm2
            nameText2?.visibility = View.VISIBLE
            // Each divider follows its name only, so a value whose name is empty shows without a
            // divider.
            divider2?.visibility = View.VISIBLE
        } else {
            divider2?.visibility = View.GONE
            nameText2?.visibility = View.GONE
        }

        val nm3 = item.nmT3
        if (nm3 != null && nm3 != "") {
            nameText3?.text = nm3
            nameText3?.visibility = View.VISIBLE
            divider3?.visibility = View.VISIBLE
        } else {
            nameText3?.visibility = View.GONE
            divider3?.visibility = View.GONE
        }

        // Values are checked independently of the names, so a value can be visible while its name
        // is hidden.
        val vl1 = item.vlT1
        if (vl1 != null && vl1 != "") {
            valueText1?.text = appendTariffSuffix(vl1)
            valueText1?.visibility = View.VISIBLE
        } else {
            valueText1?.visibility = View.GONE
        }

        val vl2 = item.vlT2
        if (vl2 != null && vl2 != "") {
            valueText2?.text = appendTariffSuffix(vl2)
            valueText2?.visibility = View.VISIBLE
        } else {
            valueText2?.visibility = View.GONE
        }

        val vl3 = item.vlT3
        if (vl3 != null && vl3 != "") {
            valueText3?.text = appendTariffSuffix(vl3)
            valueText3?.visibility = View.VISIBLE
        } else {
            valueText3?.visibility = View.GONE
        }

        // Needed because bind leaves the list's visibility unchanged; the arrow is set from
        // whatever state the list is in.
        updateArrowRotation()
    }


    /**
     * Example: "120" with a suffix resource S becomes "120 S", with exactly one space between
     * them.
     */
    private fun appendTariffSuffix(text: String): String {
        val suffix = context.getString(R.string.account_info_mes_tariff_suffix)
        return "${text} $suffix"
    }


    /**
     * Only VISIBLE and GONE are swapped; an INVISIBLE or missing list stays as it is, but the
     * arrow update still runs.
     */
    private fun switchDetailsVisibility() {
        if (detailsList?.visibility == View.VISIBLE) {
            detailsList?.visibility = View.GONE
        } else if (detailsList?.visibility == View.GONE) {
            detailsList?.visibility = View.VISIBLE
        }
        updateArrowRotation()
    }


    // Arrow points down while the details are shown, sideways while hidden
    private fun updateArrowRotation() {
        // For any other state, including a missing list, the rotation keeps its previous value.
        if (detailsList?.visibility == View.VISIBLE) {
            iconView?.rotation = 0f
        } else if (detailsList?.visibility == View.GONE) {
            iconView?.rotation = -90f
        }
    }

}

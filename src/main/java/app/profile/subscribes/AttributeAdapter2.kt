/*
 * Adapter delegate that picks each Attribute's holder by its data type. Text and varchar
 * attributes become input fields, date types become a date display, INT becomes a radio group, and
 * anything else becomes a placeholder. chkInfo is read only while input and date holders are
 * created. callback is passed to the holder on every bind, so callback must be assigned before the
 * list first binds.
 */
package app.profile.subscribes

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.ViewGroupCompat

import app.base.LayoutIds
import app.askquestion.items.AttributeViewHolder
import app.attributes.field.DisplayAttributeViewHolder
import app.attributes.field.InputFieldHolder
import app.attributes.field.PlaceholderAttributeViewHolder
import app.attributes.field.RadioGroupHolder
import app.form.callback.ChangeListener
import s.b.b.v.h.v0.adapter.BaseAdapterDelegate

import ru.valledex.lkkcomu.domain.entity.profile.ChkInfo
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class AttributeAdapter2 : BaseAdapterDelegate<Attribute, AttributeViewHolder>() {

    /**
     * Defaults to all five flags true, so with the default every date row is created with its
     * details visible.
     */
    var chkInfo: ChkInfo = ChkInfo(true, true, true, true, true)
    lateinit var callback: ChangeListener

    // Maps the attribute data type to a view type; unknown or missing types use the default holder
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as Attribute?
        return when (item?.nmAttrDataType ?: "") {
            "TEXT", "VARCHAR" -> 1
            "DATENOW", "BIRTHDATE" -> 2
            "INT" -> 3
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributeViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val viewHolder = when (viewType) {
            1 -> {
                val view = inflater.inflate(LayoutIds.itemMetaInput, parent, false)
                // The current chkInfo object is attached at creation, so assigning a new chkInfo
                // later only reaches holders created after that.
                return InputFieldHolder(view).apply { checkInfo = chkInfo }
            }
            2 -> {
                val view = inflater.inflate(LayoutIds.itemMetaDate, parent, false)
                return DisplayAttributeViewHolder(view).apply {
                    // For example, with prBirthday false a BIRTHDATE or DATENOW row is created
                    // with its details hidden, because the flag is read once, here.
                    detailsVisible = chkInfo.prBirthday
                }
            }
            3 -> {
                val view = inflater.inflate(LayoutIds.itemMetaRadioGroup, parent, false)
                val context = parent.context
                RadioGroupHolder(view, context = context)
            }
            else -> {
                val view = inflater.inflate(LayoutIds.itemMetaDefault, parent, false)
                PlaceholderAttributeViewHolder(view)
            }
        }
        // Only the radio group and default holders get here
        ViewGroupCompat.setTransitionGroup(viewHolder.containerView as ViewGroup, true)
        return viewHolder
    }

    override fun onBindViewHolder(holder: AttributeViewHolder, position: Int, payloads: MutableList<Any>) {
        // Unlike getItemViewType, this line fails the cast on a null item. payloads are ignored,
        // so the whole attribute is rebound each time.
        val item = getItem(position) as Attribute
        holder.bindAttribute(item, callback)
    }
}

/*
 * Binds a CRM attribute to a row with a MultiSpinner. The attribute name titles both the row and
 * the spinner, the attribute's dictionary values fill the choices, and each selection is reported
 * to the presenter.
 */
package app.askquestion.items

import android.view.View
import android.widget.TextView

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.view.ask_question.custom_view.MultiSpinner

import app.R
import app.base.ViewIds
import app.indications.select.ItemSelectionListener

class SpinnerAttributeViewHolder(itemView: View) : AttributeViewHolder(itemView) {

  var spinner: MultiSpinner? = itemView.findViewById(R.id.itemMetaSpinner)

  override fun bindAttribute(attribute: CrmAttribute, presenter: ItemSelectionListener) {
    containerView.findViewById<TextView>(ViewIds.itemMetaSpinnerTitle).text = attribute.nmAttribute
    // spinner is the row's MultiSpinner unless replaced from outside; a row without one throws here.
    spinner!!.nmAttribute = attribute.nmAttribute
    spinner!!.setVlDict(attribute.vlDictList)
    // Each bind sets a new listener, replacing the one left by an earlier bind of a recycled
    // holder.
    spinner!!.listener = SpinnerListener(
      presenter, this)

  }

  class SpinnerListener(private val presenter: ItemSelectionListener,
    private val holder: SpinnerAttributeViewHolder) :
      MultiSpinner.Listener {
    /**
     * Both callbacks ignore their argument and send the spinner's selectedKdDicts with the current
     * adapter position.
     */
    override fun onIndicesSelected(indices: List<Int?>) {
      presenter.onSelectionChanged(holder.adapterPosition,
        holder.spinner!!.selectedKdDicts)
    }

    override fun onStringsSelected(strings: List<String>) {
      presenter.onSelectionChanged(holder.adapterPosition,
        holder.spinner!!.selectedKdDicts)
    }

  }

}

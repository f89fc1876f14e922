/*
 * Binds a CRM attribute to a plain text row. The attribute name becomes the hint, and each text
 * change is sent to the presenter's onTextChanged with the row position and the full current text.
 */
package app.askquestion.items

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute

import app.base.ViewIds
import app.indications.select.ItemSelectionListener

class EditTextAttributeViewHolder(itemView: View) :
  AttributeViewHolder(itemView) {
  private var textWatcher: TextWatcher? = null
  override fun bindAttribute(attribute: CrmAttribute, presenter: ItemSelectionListener) {
    containerView.findViewById<EditText>(ViewIds.itemMetaEditText).hint = attribute.nmAttribute
    // Each bind replaces the watcher of the previous bind, so a recycled holder reports each
    // keystroke once.
    textWatcher?.let { containerView.findViewById<EditText>(ViewIds.itemMetaEditText).removeTextChangedListener(it) }
    textWatcher = TextChangeListener(presenter, this)
    containerView.findViewById<EditText>(ViewIds.itemMetaEditText).addTextChangedListener(
      textWatcher)
  }


  /**
   * Holds the holder rather than a fixed position, so adapterPosition is read on each change and
   * stays right after rows move.
   */
  class TextChangeListener(private val presenter: ItemSelectionListener,
    private val holder: EditTextAttributeViewHolder) :
      TextWatcher {
    /**
     * Only onTextChanged reports; the other callbacks do nothing.
     */
    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      presenter.onTextChanged(holder.adapterPosition,
        s.toString()
      )
    }

  }

}

/*
 * Lists the documents queued for sending, one uploaded-file row each, showing the name and a
 * remove control. setDocuments and setPresenter feed the adapter. A tap on remove goes to the
 * presenter's onItemRemoved with the row's position, and the presenter is left to change the list.
 */
package app.askquestion.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.valledex.lkkcomu.data.api.model.response.ask_question.DocumentToSend

import app.base.LayoutIds
import app.base.ViewIds
import app.indications.select.ItemSelectionListener
import s.b.b.v.h.v0.holder.DefaultViewHolder

class DocumentsAdapter : RecyclerView.Adapter<DocumentsAdapter.DocumentViewHolder>() {

  private var documents = ArrayList<DocumentToSend>()
  private var presenter: ItemSelectionListener? = null

  override fun onBindViewHolder(holder: DocumentViewHolder,
    position: Int) {
    holder.bind(documents[position], presenter)
  }

  override fun onCreateViewHolder(parent: ViewGroup,
    viewType: Int): DocumentViewHolder {
    val inflater: LayoutInflater = LayoutInflater.from(parent.context)
    val view: View = inflater.inflate(LayoutIds.item_file_uploaded, parent, false)
    return DocumentViewHolder(view)
  }

  override fun getItemCount(): Int {
    return documents.size
  }

  /**
   * Keeps the given list itself and sends no change notification, so the row count and rows follow
   * that list.
   */
  fun setDocuments(
    documentsToSend: ArrayList<DocumentToSend>) {
    this.documents = documentsToSend
  }

  fun setPresenter(presenter: ItemSelectionListener) {
    this.presenter = presenter
  }

  inner class DocumentViewHolder(
    itemView: View) :
      DefaultViewHolder<DocumentToSend>(
        itemView) {

    fun bind(item: DocumentToSend,
      presenter: ItemSelectionListener?) {

      containerView.findViewById<TextView>(ViewIds.itemFileName).text = item.name
      containerView.findViewById<TextView>(ViewIds.itemFileRemove)
        .setOnClickListener {
        // Throws if setPresenter has not been called by the time of a tap. The position is read at
        // tap time, so it matches the row's current place.
        presenter!!.onItemRemoved(adapterPosition)
      }

    }

  }

}

/*
 * Renders MessageItem history entries as message cards, as one delegate of an adapter over
 * HistoryItem lists. Binding builds a title from the contact type, an optional email and the
 * parsed send time, and shows the HTML body. It also flattens the files of all attached docs into
 * a nested list driven by a new DocFileAdapter. When a file is tapped, the holder searches the
 * docs it stored at bind time for the Doc that owns the file and passes both to onFileClick.
 */
package app.question.history.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.core.R
import app.question.history.DocWithFile as DownloadDoc
import app.question.history.HistoryItem
import app.question.history.MessageItem
import app.core.ui.formatRu
import app.core.ui.fromHtml
import app.core.ui.show
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.Doc
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.DocFile
import java.text.SimpleDateFormat
import java.util.Locale

class MessageAdapter(
	val onFileClick: (DownloadDoc) -> Unit
) : AdapterDelegate<List<HistoryItem>>() {

	/**
	 * One instance is shared by every holder of this adapter. dtMessage must start with text
	 * matching this pattern, or parse throws ParseException.
	 */
	private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

	override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
		return MessageViewHolder(
			LayoutInflater
				.from(parent.context)
				.inflate(R.layout.item_history_message, parent, false))
	}

	override fun isForViewType(items: List<HistoryItem>, position: Int): Boolean {
		return items[position] is MessageItem
	}

	override fun onBindViewHolder(
		items: List<HistoryItem>,
		position: Int,
		holder: RecyclerView.ViewHolder,
		payloads: MutableList<Any>
	) {
		(holder as MessageViewHolder).bind(items[position] as MessageItem)
	}

	inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

		var docs: List<Doc> = emptyList()

		fun bind(message: MessageItem) {
			val formattedDate = this@MessageAdapter.dateFormat
				.parse(message.message.dtMessage)
				.formatRu()
			// Example: contact type X with email E gives the title string, then "X E): " and the
			// date. Without an email, the space and the email are left out.
			var title = itemView.context.let {
				it.getString(R.string.message_title) + message.message.nmTpContact
			}
			message.message.nmEmail?.let {
				title += " $it"
			}
			title += "): $formattedDate"
			this.itemView.findViewById<TextView>(R.id.tv_message_title).text = title
			this.itemView.findViewById<TextView>(R.id.tv_message_text).text =
					message.message.nmMessage?.fromHtml()

			// files from all docs
			this.docs = message.message.docs ?: emptyList()
			// A doc with a null docFiles list adds no files. A message whose docs all lack files
			// takes the else branch.
			val files = this.docs.flatMap { it.docFiles ?: emptyList() }
			// When there are no files the divider is hidden and the list is cleared, so a recycled
			// holder does not show an earlier message's files.
			if (files.isNotEmpty()) {
				itemView.findViewById<View>(R.id.divider_message).show()
				val layoutManager = LinearLayoutManager(
					this.itemView.context, LinearLayoutManager.VERTICAL, false)

				// A new adapter and layout manager are attached on every bind, so the nested list
				// always matches the message bound now.
				val adapter = DocFileAdapter(::onDocFileClick).apply { this.files = files }
				itemView.findViewById<RecyclerView>(R.id.rv_doc_files).let {
					it.layoutManager = layoutManager
					it.adapter = adapter
				}
			} else {
				itemView.findViewById<View>(R.id.divider_message).visibility = View.GONE
				itemView.findViewById<RecyclerView>(R.id.rv_doc_files).adapter = null
			}
		}

		// reports the clicked file together with the doc that contains it
		private fun onDocFileClick(file: DocFile) {
			// If two docs hold a file with the same idFile, the first doc in order wins.
			val doc = this.docs.first { doc ->
				doc.docFiles?.any { it.idFile == file.idFile } ?: false
			}
			this@MessageAdapter.onFileClick(DownloadDoc(doc, file))
		}
	}

}

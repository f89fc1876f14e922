/*
 * Renders history entries of type AnswerDraft as answer cards, as one delegate of an adapter over
 * a list of HistoryItem. The host adapter calls isForViewType for each position and creates
 * holders from item_history_answer through onCreateViewHolder. onBindViewHolder then casts the
 * holder and the item, and fills in the title and the text.
 */
package app.question.history.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.core.R
import app.question.history.AnswerDraft
import app.question.history.DocWithFile as DownloadDoc
import app.question.history.HistoryItem
import app.core.ui.formatRu
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class AnswerAdapter(
	private val onFileClick: (DownloadDoc) -> Unit
) : AdapterDelegate<List<HistoryItem>>() {

	override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
		return AnswerViewHolder(
			LayoutInflater
				.from(parent.context)
				.inflate(R.layout.item_history_answer, parent, false))
	}

	override fun isForViewType(items: List<HistoryItem>, position: Int): Boolean {
		// Claims a position only for AnswerDraft items, so the casts in onBindViewHolder hold for
		// every position this delegate binds.
		return items[position] is AnswerDraft
	}

	override fun onBindViewHolder(
		items: List<HistoryItem>,
		position: Int,
		holder: RecyclerView.ViewHolder,
		payloads: MutableList<Any>
	) {
		(holder as AnswerViewHolder).bind(items[position] as AnswerDraft)
	}

	inner class AnswerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

		fun bind(answer: AnswerDraft) {
			// The title is the answer_title string with the formatted date appended directly after
			// it, with no separator added.
			itemView.findViewById<TextView>(R.id.tv_answer_title).text =
				this.itemView.context.getString(R.string.answer_title) + answer.date?.formatRu()
			itemView.findViewById<TextView>(R.id.tv_message_text).text = answer.text

			val docFiles = answer.fileNames ?: emptyList()
			if (docFiles.isNotEmpty()) {
				// the layout manager is created but never attached to a list
				LinearLayoutManager(this.itemView.context, LinearLayoutManager.VERTICAL, false)
			}
		}
	}

}

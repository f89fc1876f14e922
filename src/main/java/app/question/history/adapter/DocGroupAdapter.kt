/*
 * Shows one question's history as rows, choosing for each HistoryItem the delegate whose
 * isForViewType accepts it. The list starts empty and setDocs replaces it whole, then redraws
 * every row. The file-click callback goes only to the message and answer delegates.
 */
package app.question.history.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.formatRu
import app.client.core.R
import app.question.history.DocWithFile
import app.question.history.HistoryItem
import app.question.history.NoAnswerItem
import app.question.history.QuestionItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * History of one question: messages, answers and the "no answer yet" row, each drawn by its own
 * delegate. A tapped file goes to onFileClick with the doc that holds it.
 */
class DocGroupAdapter(
	onFileClick: (DocWithFile) -> Unit
) : ListDelegationAdapter<List<HistoryItem>>() {

	/**
	 * Delegates get their view types in the order they are added here; an item that no delegate
	 * accepts has no row to draw it.
	 */
	init {
		// Set before any delegate is added, so the adapter has a list to count from its first
		// layout pass.
		items = emptyList()
		delegatesManager.addDelegate(MessageAdapter(onFileClick))
		delegatesManager.addDelegate(AnswerAdapter(onFileClick))
		delegatesManager.addDelegate(NoAnswerAdapter())
		delegatesManager.addDelegate(QuestionAdapter())
	}

	/**
	 * Calls notifyDataSetChanged, so every row rebinds even when only one changed, and no item
	 * animations run.
	 */
	fun setDocs(docs: List<HistoryItem>) {
		items = docs
		notifyDataSetChanged()
	}

	/** The thread's first row: the question as it was asked, with its date. */
	private class QuestionAdapter : AdapterDelegate<List<HistoryItem>>() {

		/**
		 * Reuses the message row layout; the anonymous holder keeps no view references, so every
		 * bind looks the views up again.
		 */
		override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
			object : RecyclerView.ViewHolder(
				LayoutInflater.from(parent.context).inflate(R.layout.item_history_message, parent, false)
			) {}

		override fun isForViewType(items: List<HistoryItem>, position: Int): Boolean =
			items[position] is QuestionItem

		override fun onBindViewHolder(
			items: List<HistoryItem>,
			position: Int,
			holder: RecyclerView.ViewHolder,
			payloads: MutableList<Any>
		) {
			// The cast holds because isForViewType chose this delegate only for a QuestionItem at
			// this position.
			val question = items[position] as QuestionItem
			// The title is question_title with the formatRu date appended directly; any separator
			// has to live in the string resource.
			holder.itemView.findViewById<TextView>(R.id.tv_message_title).text =
				holder.itemView.context.getString(R.string.question_title) + question.questionDate.formatRu()
			holder.itemView.findViewById<TextView>(R.id.tv_message_text).text = question.question
		}
	}

	/**
	 * Draws the no-answer row; binding sets nothing, so the row shows only what
	 * item_history_no_answer holds.
	 */
	private class NoAnswerAdapter : AdapterDelegate<List<HistoryItem>>() {

		override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
			object : RecyclerView.ViewHolder(
				LayoutInflater.from(parent.context).inflate(R.layout.item_history_no_answer, parent, false)
			) {}

		override fun isForViewType(items: List<HistoryItem>, position: Int): Boolean =
			items[position] is NoAnswerItem

		override fun onBindViewHolder(
			items: List<HistoryItem>,
			position: Int,
			holder: RecyclerView.ViewHolder,
			payloads: MutableList<Any>
		) = Unit
	}
}

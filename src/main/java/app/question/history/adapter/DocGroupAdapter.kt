package app.question.history.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.client.core.R
import app.question.history.DocWithFile
import app.question.history.HistoryItem
import app.question.history.NoAnswerItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * History of one question: messages, answers and the "no answer yet" row, each drawn by its own
 * delegate. A tapped file goes to onFileClick with the doc that holds it.
 */
class DocGroupAdapter(
	onFileClick: (DocWithFile) -> Unit
) : ListDelegationAdapter<List<HistoryItem>>() {

	init {
		items = emptyList()
		delegatesManager.addDelegate(MessageAdapter(onFileClick))
		delegatesManager.addDelegate(AnswerAdapter(onFileClick))
		delegatesManager.addDelegate(NoAnswerAdapter())
	}

	fun setDocs(docs: List<HistoryItem>) {
		items = docs
		notifyDataSetChanged()
	}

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

/*
 * Renders the question rows of HistoryAdapter's list. It claims positions holding a QuestionItem
 * and inflates item_question_history. It passes the item's VlService and historyId to the
 * ItemQuestion view inside the row. Clicks are reported with that VlService through the lambda
 * that HistoryAdapter passes in from its own constructor.
 */
package app.ask.question.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlService
import ru.valledex.lkkcomu.view.ask_question_history.question_details.custom_view.ItemQuestion

class QuestionDelegate(
    private val onQuestionClick: (VlService) -> Unit
) : AdapterDelegate<List<ListItem>>() {

    // creates the holder for a question row
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return QuestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_question_history, parent, false))
    }

    // handles the rows that are questions
    override fun isForViewType(items: List<ListItem>, position: Int): Boolean {
        return items[position] is QuestionItem
    }

    // binds a question row
    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as QuestionViewHolder).bind(items[position] as QuestionItem)
    }

    inner class QuestionViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(
            questionListItem: QuestionItem
        ) = with(questionListItem) {
            val vlService = questionListItem.vlService
            // The listener is replaced on each bind, so a click reports the service bound at that
            // moment.
            view.rootView.setOnClickListener { onQuestionClick(vlService) }
            // ItemQuestion fills the row from the service and the id of its history.
            view.rootView.findViewById<ItemQuestion>(R.id.itemQuestionView).bindService(questionListItem.vlService, questionListItem.historyId)

        }
    }
}

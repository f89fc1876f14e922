/*
 * Turns a list of questions into history rows that mix date headers and questions. setQuestions
 * sorts the questions newest first by their dtCreate text and starts a new DateItem whenever the
 * day changes. It then replaces items and redraws everything. The two delegates registered in init
 * render each kind of row.
 */
package app.ask.question.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.clearTime
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlService

class HistoryAdapter(
    onQuestionClick: (VlService) -> Unit
) : ListDelegationAdapter<List<ListItem>>() {

    /**
     * Used both for sorting and for grouping; parse throws ParseException on any dtCreate text
     * that does not fit this pattern.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    init {
        // items holds the rows, delegatesManager dispatches each row to its delegate
        items = mutableListOf()
        delegatesManager.run {
            addDelegate(DateDelegate())
            addDelegate(QuestionDelegate(onQuestionClick))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    fun setQuestions(historyId: Long, questionsList: List<VlService>) {

        // Newest first; questions with equal timestamps keep their input order, because the sort
        // is stable.
        val sorted = questionsList.sortedByDescending {
            dateFormat.parse(it.dtCreate).time
        }

        val mutableItems = mutableListOf<ListItem>()
        if (sorted.isNotEmpty()) {
            val firstItemDate = dateFormat.parse(sorted.first().dtCreate)
            // The day of the newest question, with its time fields cleared. It becomes the first
            // header and then tracks the day of the current group.
            var firstDate = Calendar.getInstance().apply {
                time = firstItemDate
                clearTime(this)
            }

            mutableItems.add(DateItem(firstDate.time))

            // a new date header goes before each question from an earlier day
            sorted.forEachIndexed { _, i ->
                val date = dateFormat.parse(i.dtCreate)
                val calendarDate = Calendar.getInstance().apply {
                    time = date
                    clearTime(this)
                }

                // The list is descending, so a day is either equal or earlier. For questions on
                // days 5, 5 and 4, the rows become header 5, q, q, header 4, q.
                if (calendarDate.timeInMillis < firstDate.timeInMillis) {
                    mutableItems.add(DateItem(calendarDate.time))
                    firstDate = calendarDate
                }
                mutableItems.add(QuestionItem(historyId, i))
            }
        }

        items = mutableItems
        // A full redraw, because the whole list was rebuilt.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // items can be null in the base class, so an unset list counts as empty.
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // These numbers must match the view types delegatesManager gave in init, where
        // DateDelegate was added first and QuestionDelegate second; ItemType.code is not used
        // here.
        val type = when (items!![position]) {
            is DateItem -> 0
            is QuestionItem -> 1
            else -> throw IllegalArgumentException("Unknown attribute type: " + items!![position])
        }
        return type
    }
}

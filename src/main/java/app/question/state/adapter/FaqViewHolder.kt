/*
 * Binds one FAQ entry, showing the question text and an HTML-rendered answer that starts hidden
 * and is shown or hidden by tapping the question.
 */
package app.question.state.adapter

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.mobile.core.R
import s.b.b.v.h.v0.holder.DefaultViewHolder
import app.core.ui.gone
import app.core.ui.setGone
import ru.valledex.lkkcomu.domain.entity.question.CrmFAQItem

class FaqViewHolder(itemView: View) : DefaultViewHolder<CrmFAQItem>(itemView) {
    val questionView: TextView = itemView.findViewById(R.id.faqQuestion)
    val answerView: TextView = itemView.findViewById(R.id.faqAnswer)

    var expanded = false

    fun bindFaq(item: CrmFAQItem) {
        questionView.text = item.question
        // Newlines become <br> before HTML parsing, because parsing would otherwise collapse them.
        // A null answer renders as empty text.
        val answer = item.answer?.replace("\n", "<br>") ?: ""
        answerView.gone()
        // LinkMovementMethod makes links in the parsed answer respond to taps.
        answerView.movementMethod = LinkMovementMethod.getInstance()
        answerView.text = HtmlCompat.fromHtml(answer, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Tapping the question toggles the answer
        questionView.setOnClickListener {
            expanded = !expanded
            answerView.setGone(!expanded)
        }
    }

}

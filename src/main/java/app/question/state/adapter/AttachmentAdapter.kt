/*
 * Shows a list of CrmFAQItem entries in a RecyclerView, each row inflated from the FAQ question
 * layout and filled by FaqViewHolder.bindFaq. setItems replaces the backing list, and both
 * getItemCount and onBindViewHolder read from that list.
 */
package app.question.state.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.mobile.core.R
import ru.valledex.lkkcomu.domain.entity.question.CrmFAQItem

class AttachmentAdapter : RecyclerView.Adapter<FaqViewHolder>() {

    private var items = emptyList<CrmFAQItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_faq_question, parent, false)
        return FaqViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        // The position indexes directly into items, so it must fall within the list last passed to
        // setItems.
        holder.bindFaq(items[position])
    }

    fun setItems(faqs: List<CrmFAQItem>) {
        items = faqs
    }
}

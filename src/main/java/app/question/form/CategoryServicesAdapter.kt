/*
 * Renders each category as a row with its name, a collapsible nested list of services and an
 * expand icon. Every bind builds a new service adapter and layout manager. Tapping a service
 * records it and passes it to onServiceSelected. Tapping the name forwards to the icon's click
 * handler, which shows or hides the list and rotates the icon.
 */
package app.question.form

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.question.CrmCategory
import ru.valledex.lkkcomu.domain.entity.question.CrmService
import s.b.b.v.j.crmservice.CrmServiceAdapterDelegate
import app.core.ui.ViewUtils

class CategoryServicesAdapter(context: Context) : ArrayAdapter<CrmCategory>(context, R.layout.item_question_category) {

    private var selectedService: CrmService? = null
    var onServiceSelected: (CrmService) -> Unit = {}

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView keeps its old children and visibility, so every field below is
        // set again for the current item. Only the expanded state carries over, because it is read
        // back from the list's visibility.
        val view = convertView ?: ViewUtils.inflate(parent, R.layout.item_question_category, false)
        val item = getItem(position)!!
        val categoryNameTextView = view.findViewById<TextView>(R.id.categoryNameView)
        categoryNameTextView.text = item.categoryName
        val recycler = view.findViewById<RecyclerView>(R.id.categoryServicesRecyclerView)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        val serviceAdapter = CrmServiceAdapterDelegate()
        serviceAdapter.setItems(item.services, false)
        serviceAdapter.setOnItemClickListener { _, _, _, service -> selectedService = service
            onServiceSelected.invoke(service!!) }
        recycler.adapter = serviceAdapter
        categoryNameTextView.setOnClickListener {
            view.findViewById<AppCompatImageView>(R.id.categoryIconView).callOnClick()
        }
        val expandButton = view.findViewById<AppCompatImageView>(R.id.categoryIconView)
        setupExpandButton(expandButton, recycler)
        return view
    }

    // The tag holds whether the dependent view is currently expanded
    fun setupExpandButton(expandButton: View, dependView: View) {
        // Example: a visible list gives tag true and a 180-degree icon; one click hides the list,
        // stores false and turns the icon back to 0.
        expandButton.tag = ViewUtils.isVisible(dependView)
        setExpandRotation(expandButton, ViewUtils.isVisible(dependView))
        expandButton.setOnClickListener {
            // Comparing with true makes a missing or non-Boolean tag count as collapsed.
            val isExpanded = it.tag == true
            ViewUtils.setGone(dependView, isExpanded)
            it.tag = !isExpanded
            setExpandRotation(expandButton, !isExpanded)
        }
    }

    fun setExpandRotation(view: View, expanded: Boolean) {
        val rotationAngle = if (expanded) 180f else 0f
        view.rotation = rotationAngle
    }
}

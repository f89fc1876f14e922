/*
 * Lists DordatixDocument items in a RecyclerView with one text row per document, and reports taps
 * on that row to the onDocumentChecked callback. Setting documents swaps the array and redraws
 * every row. onCreateViewHolder inflates the row layout, and onBindViewHolder fills in the text
 * and the click listener.
 */
package app.dordatix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.base.ViewIds
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixDocument

class DocumentAdapter(
    private val onDocumentChecked: (DordatixDocument) -> Unit
) : RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder>() {
    /**
     * Every assignment calls notifyDataSetChanged, so all rows are rebound even if only one item
     * differs.
     */
    var documents = emptyArray<DordatixDocument>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        with(holder) {
            // Text is set only when at least one file exists, and only the first file's name is
            // shown. A row with no files has its text cleared.
            if (documents[position].docFiles?.isNotEmpty() == true)
                fileNameView.text = documents[position].docFiles?.get(0)?.nmFile
            else
                fileNameView.text = ""
            // The tap passes the whole document, not just the file whose name is shown.
            fileNameView.setOnClickListener {
                onDocumentChecked(documents[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                LayoutIds.itemDocument,
                parent,
                false
            )
        return DocumentViewHolder(view)
    }

    override fun getItemCount(): Int = documents.size

    class DocumentViewHolder(
        view: View
    ): RecyclerView.ViewHolder(view) {
        val fileNameView = view.findViewById<View>(ViewIds.documentFileName) as TextView
    }
}

/*
 * Lists Doc records one row per doc, and each row shows that doc's file names as stacked
 * FileNameView children of ll_doc_files. Assigning docs triggers a full rebind, and bindDoc
 * rebuilds the file rows from scratch each time.
 */
package app.question.history.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.client.core.R
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.Doc

class DocAdapter :
	RecyclerView.Adapter<DocAdapter.DocViewHolder>() {

	var docs: List<Doc> = emptyList()
		set(value) {
			field = value
			// Every assignment redraws the whole list, even when only one doc has changed.
			notifyDataSetChanged()
		}

	override fun getItemCount(): Int = this.docs.size

	override fun onBindViewHolder(holder: DocViewHolder, position: Int) =
		holder.bindDoc(this.docs[position])

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocViewHolder {
		return DocViewHolder(
			LayoutInflater
				.from(parent.context)
				.inflate(R.layout.item_doc, parent, false)
		)
	}

	inner class DocViewHolder(view: View) :
		RecyclerView.ViewHolder(view) {

		fun bindDoc(doc: Doc) {
			val files = this.itemView.findViewById<LinearLayout>(R.id.ll_doc_files)
			files.removeAllViews()
			doc.docFiles?.forEach {
				// A file whose nmFile is null gets no row, and the loop moves on to the next file.
				val fileName = it.nmFile ?: return@forEach
				val newView = FileNameView(this.itemView.context).apply {
					this.setFileName(fileName)
				}

				val lp = ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT)
				// Each file row, including the first, gets doc_file_margin_top of space above it.
				lp.topMargin = this.itemView.resources.getDimensionPixelSize(R.dimen.doc_file_margin_top)
				// Views are added on every bind; rows from earlier docs are cleared before binding.
				files.addView(newView, lp)
			}
		}
	}

}

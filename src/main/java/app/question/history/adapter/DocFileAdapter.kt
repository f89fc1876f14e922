/*
 * Shows a flat list of DocFile entries, each as a name with a download button, and reports the
 * tapped file through the onFileClick callback supplied by the owner. Replacing files redraws the
 * whole list.
 */
package app.question.history.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.client.core.R
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.DocFile

class DocFileAdapter(val onFileClick: (DocFile) -> Unit) :
	RecyclerView.Adapter<DocFileAdapter.DocFileViewHolder>() {

	var files: List<DocFile> = emptyList()
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	override fun getItemCount(): Int = this.files.size

	override fun onBindViewHolder(holder: DocFileViewHolder, position: Int) =
		holder.bind(this.files[position])

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocFileViewHolder {
		return DocFileViewHolder(
			LayoutInflater
				.from(parent.context)
				.inflate(R.layout.item_doc_file, parent, false)
		)
	}

	// click listener added
	inner class DocFileViewHolder(view: View) : RecyclerView.ViewHolder(view) {

		// adapter bind by docFile
		fun bind(docFile: DocFile) {
			// Listeners are set again on every bind, so a recycled holder reports the file it
			// shows now, not an earlier one. The view returned by rootView and the button both
			// pass the same DocFile.
			this.itemView.rootView.setOnClickListener { onFileClick(docFile) }
			this.itemView.findViewById<Button>(R.id.btn_download_file).apply {
				this.setOnClickListener { onFileClick(docFile) }
			}
			this.itemView.findViewById<TextView>(R.id.tv_doc_file_name).apply {
				this.text = docFile.nmFile
			}
		}
	}

}

/*
 * Lists AddedFile items, each with its document name and a delete icon, and passes the tapped item
 * to onDocumentDelete. The adapter never removes a row itself; the list changes only when a new
 * array is assigned to files, which redraws every row.
 */
package app.dordatix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.base.ViewIds
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.AddedFile

class FileAdapter(
    private val onDocumentDelete: (AddedFile) -> Unit
) : RecyclerView.Adapter<FileAdapter.FileViewHolder>() {
    var files = emptyArray<AddedFile>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        with(holder) {
            fileNameView.text = files[position].vlDocName
            // The listener is set again on every bind, so a recycled row reports the item at the
            // position it was last bound to.
            deleteButton.setOnClickListener { onDocumentDelete(files[position]) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                LayoutIds.itemAddedFile,
                parent,
                false
            )
        return FileViewHolder(view)
    }

    override fun getItemCount(): Int = files.size

    class FileViewHolder(
        view: View
    ): RecyclerView.ViewHolder(view) {
        val fileNameView = view.findViewById<TextView>(ViewIds.addedFileName)
        val deleteButton = view.findViewById<ImageView>(ViewIds.addedFileDelete)
    }
}

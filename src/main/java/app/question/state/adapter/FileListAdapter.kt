/*
 * A delegate adapter that lists uploaded files by name, each with a remove control that passes the
 * file's id to deleteFile. This adapter does not drop the row itself; that is left to whatever
 * handles the callback.
 */
package app.question.state.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.mobile.core.R
import s.b.b.v.h.v0.adapter.BaseAdapterDelegate
import s.b.b.v.h.v0.holder.DefaultViewHolder
import app.core.ui.inflate
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded

class FileListAdapter(
        private val deleteFile: (fileId: Long) -> Unit
) : BaseAdapterDelegate<FileUploaded, FileListAdapter.FileUploadedViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileUploadedViewHolder {
        return FileUploadedViewHolder(parent.inflate(R.layout.item_uploaded_file))
    }

    inner class FileUploadedViewHolder(view: View) : DefaultViewHolder<FileUploaded>(view) {
        /**
         * The views are looked up on every bind and the click listener is replaced each time. As a
         * result, the remove control always reports the id of the file currently bound to this
         * holder.
         */
        override fun bind(item: FileUploaded, payloads: List<Any>) {
            itemView.findViewById<TextView>(R.id.tv_file_name).text = item.fileName
            itemView.findViewById<TextView>(R.id.iv_remove).apply {
                setOnClickListener {
                    deleteFile(item.id)
                }
            }
        }
    }
}

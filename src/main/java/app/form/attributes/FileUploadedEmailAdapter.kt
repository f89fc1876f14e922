/*
 * Shows each uploaded file in a list as a row with its name and a remove control. The holder binds
 * a request item, and tapping remove passes that item's id and file name to the deleteFile
 * callback given to the adapter.
 */
package app.form.attributes

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R
import app.core.ui.inflate
import ru.valledex.lkkcomu.domain.entity.question.FileUploadedEmailRequest
import s.b.b.v.h.v0.adapter.BaseAdapterDelegate
import s.b.b.v.h.v0.holder.DefaultViewHolder

class FileUploadedEmailAdapter(
    private val deleteFile: (Long, String) -> Unit
) : BaseAdapterDelegate<FileUploadedEmailRequest, FileUploadedEmailAdapter.FileUploadedEmailHolder>() {

    inner class FileUploadedEmailHolder(view: View) :
        DefaultViewHolder<FileUploadedEmailRequest>(view) {
        override fun bind(item: FileUploadedEmailRequest, payloads: List<Any>) {
            containerView.findViewById<TextView>(R.id.tv_file_name).text = item.fileName
            // The listener is set again on each bind, so a recycled row reports the item it shows
            // now.
            containerView.findViewById<TextView>(R.id.iv_remove).setOnClickListener {
                deleteFile(item.id, item.fileName)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FileUploadedEmailHolder {
        return FileUploadedEmailHolder(
            parent.inflate(R.layout.item_uploaded_file)
        )
    }

}

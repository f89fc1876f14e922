/*
 * A compound view that inflates view_file_name into itself and shows one file name; setFileName
 * does nothing if tv_file_name is not in the layout.
 */
package app.question.history.adapter

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.client.core.R

class FileNameView(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	init {
		inflate(context, R.layout.view_file_name, this)
	}

	fun setFileName(fileName: String) {
		findViewById<TextView>(R.id.tv_file_name)?.text = fileName
	}

}

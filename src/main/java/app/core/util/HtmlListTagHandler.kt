/*
 * Renders list tags as plain text for Html parsing: each opening li or custom_li starts a bulleted
 * line, and each closing ul or custom_ul adds a newline.
 */
package app.core.util

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

class HtmlListTagHandler : Html.TagHandler {

	override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
		if (tag == "ul" || tag == "custom_ul") {
			if (!opening) {
				output.append("\n")
			}
		}

		if (tag == "li" || tag == "custom_li") {
			if (opening) {
				output.append("\n•   ")
			}
		}
	}

	companion object

}

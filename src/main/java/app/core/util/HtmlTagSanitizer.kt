package app.core.util

/**
 * Заменяем <ul> на <custom_ul> и </ul> на </custom_ul>, <li> на <custom_li> и </li> на </custom_li>.
 */
fun sanitize(html: String?): String {
	// Null input becomes an empty string. Renaming the tags sends them to the custom TagHandler.
	return (html ?: "")
		.replace("<ul", "<custom_ul")
		.replace("</ul>", "</custom_ul>")
		.replace("<li", "<custom_li")
		.replace("</li>", "</custom_li>")
}

/*
 * Returns the ls_question_answer_empty string resource as the Caption text, read from context on
 * each call.
 */
package app.data.resources

import android.content.Context
import app.R
import app.resources.Caption

class QuestionStringProvider(
    private val context: Context
) : Caption {
    override fun getCaption(): String {
        return context.getString(R.string.ls_question_answer_empty)
    }
}

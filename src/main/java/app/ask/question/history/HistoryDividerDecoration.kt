/*
 * Gives DividerItemDecoration a second name; both names denote one type.
 */
package app.ask.question.history

import androidx.recyclerview.widget.DividerItemDecoration

typealias HistoryDividerDecoration = DividerItemDecoration

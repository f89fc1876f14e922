/*
 * Header row for one day in the question history list.
 */
package app.ask.question.history

import java.util.Date

class DateItem(val date: Date) : ListItem(ItemType.DATE)

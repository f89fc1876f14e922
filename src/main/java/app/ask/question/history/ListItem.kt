/*
 * Common base for history rows; each subclass fixes its own ItemType tag.
 */
package app.ask.question.history

abstract class ListItem(val type: ItemType)

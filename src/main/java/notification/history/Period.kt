/*
 * History range choices, each with its month span; EMPTY gets 0.
 */
package notification.history

enum class Period(val months: Int = 0) {
    ONE_MONTH(1), TWO_MONTH(2), THREE_MONTH(3),
    EMPTY;
}

/*
 * The title value that highLightSelectedStat takes: CONSUMPTION or PAYMENTS.
 */
package app.viewstate

enum class StatsSelection {
    CONSUMPTION,
    PAYMENTS
}

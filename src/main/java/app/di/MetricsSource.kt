/*
 * Declares a contract that exposes four integer metrics as read-only properties.
 */
package app.di

interface MetricsSource {
    val firstMetric: Int
    val secondMetric: Int
    val thirdMetric: Int
    val fourthMetric: Int
}

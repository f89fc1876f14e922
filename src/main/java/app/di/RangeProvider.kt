/*
 * Declares a contract that exposes a range as a pair of integers.
 */
package app.di

interface RangeProvider {
    val range: Pair<Int, Int>
}

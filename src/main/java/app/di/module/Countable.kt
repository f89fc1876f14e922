/*
 * Declares a single contract for objects that report an integer count.
 */
package app.di.module

interface Countable {
    fun count(): Int
}

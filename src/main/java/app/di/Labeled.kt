/*
 * Contract for any object that can supply a string label on request.
 */
package app.di

interface Labeled {
    fun label(): String
}

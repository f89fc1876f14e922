/*
 * Declares a contract for objects exposing a read-only enabled flag.
 */
package app.di.module

interface Toggleable {
    val isEnabled: Boolean
}

/*
 * Declares an empty singleton object with no members.
 */
package app.di

object SharedInstanceHolder {

}

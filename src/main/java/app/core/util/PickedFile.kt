/*
 * Makes the client PickedFile type available under the app.core.util package.
 */
package app.core.util

typealias PickedFile = app.mobile.client.util.files.PickedFile

/*
 * Makes the client PickedFile type available under the files package.
 */
package app.core.util.files

typealias PickedFile = app.mobile.client.util.files.PickedFile

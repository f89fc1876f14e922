/*
 * Re-exports the files package's DocumentPicker and the client PickedFile under this package.
 */
package app.core.util.documents

typealias DocumentPicker = app.core.util.files.DocumentPicker

typealias PickedFile = app.mobile.client.util.files.PickedFile

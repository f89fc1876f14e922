/*
 * Looks up an element's title by section and element codes.
 */
package app.form.validation

import io.reactivex.Single

interface ElementTitleSource {
    fun getElementTitle(kdSection: Int, kdElement: Int): Single<String>
}

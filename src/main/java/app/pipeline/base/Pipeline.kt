/*
 * Contract for tagged event streams; both methods default to the implementation's own tag.
 */
package app.pipeline.base

import io.reactivex.Observable

interface Pipeline<T : Any?> {

    val tag: String

    fun observe(tag: String = this.tag): Observable<T>

    fun sendEvent(data: T, tag: String = this.tag)

}

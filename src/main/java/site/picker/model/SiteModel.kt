/*
 * Sealed hierarchy with a single Entry case holding a nullable name and code.
 */
package site.picker.model

sealed class SiteModel {
    class Entry : SiteModel() {
        var name: String? = null
        var code: String? = null

        companion object
    }
}

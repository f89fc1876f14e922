/*
 * Maps a numeric provider code to the drawable resource for its icon. Codes 1 and 6 share one
 * icon, and any unlisted code, such as 8, is logged as an error and yields null.
 */
package app.ui.office.icon

import app.base.R
import app.di.Logger

class IconMapper {

    fun getIconResId(kdProvider: Int): Int? {
        return when (kdProvider) {
            1 -> R.drawable.ic_boris
            2 -> R.drawable.ic_eis
            3 -> R.drawable.ic_craftsman
            4 -> R.drawable.ic_innovativeCenter
            5 -> R.drawable.ic_osk
            6 -> R.drawable.ic_boris
            7 -> R.drawable.ic_zhk
            10 -> R.drawable.ic_mk
            12 -> R.drawable.ic_rc
            13 -> R.drawable.ic_ivc
            else -> {
                Logger.error("Not implemented for kd_provider $kdProvider")
                null
            }
        }
    }
}

/*
 * Shows an image with a loader chosen by file extension. Exactly "svg" goes through
 * ViewUtils.loadSvg and is fitted centered. Any other extension, null included, goes through
 * ViewUtils.loadImage and is stretched with FIT_XY.
 */
package ru.valledex.lkkcomu.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.core.ui.ViewUtils

class ImageViewSVG @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun loadImage(fileExtension: String?, imageSrc: String?, callback: () -> Unit = {}) {
        // A null imageSrc makes the call do nothing on either branch, and the callback is then not
        // passed on to any loader.
        if (fileExtension == "svg") {
            if (imageSrc != null) {
                scaleType = ImageView.ScaleType.FIT_CENTER
                ViewUtils.loadSvg(this, imageSrc, callback)
            }
        } else {
            if (imageSrc != null) {
                scaleType = ImageView.ScaleType.FIT_XY
                ViewUtils.loadImage(this, imageSrc, callback)
            }
        }
    }

    companion object
}

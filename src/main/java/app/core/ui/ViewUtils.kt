/*
 * Static helpers callable from Java. Visibility and inflation delegate to the extension functions,
 * so they behave like the Kotlin calls; the rest set text and images, hide the keyboard and
 * measure a view's offset. The image loaders give Glide a URL and a listener that reports success
 * through a callback and returns false, leaving Glide to update the view.
 */
package app.core.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * View helpers for callers that pass the view as an argument, Java code included. Hiding always
 * means GONE.
 */
object ViewUtils {

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    /**
     * Only VISIBLE counts as visible.
     */
    @JvmStatic
    fun isVisible(view: View): Boolean = view.isVisible()

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun setGone(view: View, gone: Boolean) = view.setGone(gone)

    /**
     * Shows an error label; its text is set by the caller.
     */
    @JvmStatic
    fun showError(view: View) = view.show()

    /**
     * GONE, so the label's space closes too.
     */
    @JvmStatic
    fun hideError(view: View) = view.hide()

    @JvmStatic
    @JvmOverloads
    fun inflate(parent: ViewGroup, @LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
        parent.inflate(layoutRes, attachToRoot)

    /**
     * Sets plain text and shows the view; null is shown as empty text.
     */
    @JvmStatic
    fun showText(textView: TextView, text: CharSequence?) {
        textView.text = text ?: ""
        // Shown even for null text, unlike TextView.setTextOrHide.
        textView.visibility = View.VISIBLE
    }

    /**
     * Sets text that may contain HTML markup, rendered as styled text; null clears the text.
     */
    @JvmStatic
    fun setFormattedText(textView: TextView, html: String?) {
        // Uses String.fromHtml from TextExtensions in legacy mode, with no tag handler.
        textView.text = html?.fromHtml() ?: ""
    }

    /**
     * Decodes encoded image bytes (PNG, JPEG...) into the view. Bytes that do not decode leave
     * the current image in place.
     */
    @JvmStatic
    fun setImage(imageView: ImageView, bytes: ByteArray) {
        // decodeByteArray gives null for bytes it cannot read, which skips the set; the image is
        // decoded at full size.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { imageView.setImageBitmap(it) }
    }

    /**
     * The vertical distance in pixels from the top of ancestor to the top of view, summed over
     * the parents in between. An ancestor that does not contain the view gives the offset from the
     * root instead.
     */
    @JvmStatic
    fun offsetTo(view: View, ancestor: View): Int {
        var offset = 0
        var current: View? = view
        // Identity comparison, so only this exact ancestor stops the walk, and its own top is not
        // added. Example: a view at top 20 inside a group at top 100 inside the ancestor gives
        // 120.
        while (current != null && current !== ancestor) {
            offset += current.top
            // A parent that is not a View, as at the root, ends the walk.
            current = current.parent as? View
        }
        return offset
    }

    /**
     * Closes the soft keyboard shown for the view's window; a null view does nothing.
     */
    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // A view not attached to a window has no token, and then no keyboard is hidden; flag 0
        // asks for no extra conditions.
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Loads an image by URL through Glide; callback runs once the image is shown, not on failure.
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String, callback: () -> Unit) {
        Glide.with(imageView)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide handle the failure as usual, such as showing an error
                // drawable set on the request.
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable?, model: Any?, target: Target<Drawable>?,
                    dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    callback()
                    // false leaves it to Glide to set the drawable on the view.
                    return false
                }
            })
            .into(imageView)
    }

    /**
     * Loads an SVG by URL as a PictureDrawable, through the SVG decoder registered with Glide.
     * Pictures are drawn in a software layer, which is reset when loading fails; callback runs
     * once the image is shown.
     */
    @JvmStatic
    fun loadSvg(imageView: ImageView, url: String, callback: () -> Unit) {
        Glide.with(imageView)
            .`as`(PictureDrawable::class.java)
            .load(url)
            .listener(object : RequestListener<PictureDrawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<PictureDrawable>?, isFirstResource: Boolean
                ): Boolean {
                    // Back to no layer, so a view that held a software layer from an earlier SVG
                    // does not keep it.
                    imageView.setLayerType(View.LAYER_TYPE_NONE, null)
                    return false
                }

                override fun onResourceReady(
                    resource: PictureDrawable?, model: Any?, target: Target<PictureDrawable>?,
                    dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    // A Picture is drawn in software here, since hardware canvases on older
                    // Android versions cannot draw it.
                    imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    callback()
                    return false
                }
            })
            .into(imageView)
    }
}

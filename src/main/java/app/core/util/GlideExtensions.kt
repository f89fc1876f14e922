/*
 * ImageView extensions that load an image model through Glide. loadImage picks the request manager
 * from a GlideSource and builds RequestOptions with buildOptions, which sets error and placeholder
 * images, crop and extra transformations, size override and caching. It then adds animation,
 * circle crop and an optional listener before loading into the view. loadCircle is loadImage with
 * a CircleCrop transformation. A null model clears the view instead of starting a request.
 */
package app.core.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

fun buildOptions(
    width: Int,
    height: Int,
    errorDrawable: GlideHolder,
    placeholderDrawable: GlideHolder,
    centerCrop: Boolean,
    skipMemoryCache: Boolean,
    diskCacheStrategy: DiskCacheStrategy,
    vararg transformations: Transformation<Bitmap>
): RequestOptions {
    val options = RequestOptions()
    // A GlideHolder.Res sets a resource ID, and GlideHolder.Empty leaves the option unset.
    if (errorDrawable is Drawable) options.error(errorDrawable) else if (errorDrawable is GlideHolder.Res) options.error(errorDrawable.resId)
    if (placeholderDrawable is Drawable) options.placeholder(placeholderDrawable) else if (placeholderDrawable is GlideHolder.Res) options.placeholder(placeholderDrawable.resId)
    // fitCenter is set first and stays in effect only when no crop or transformation follows,
    // since later transform calls replace it.
    options.fitCenter()
    // There are four cases: centerCrop alone, centerCrop chained before the given transformations,
    // the transformations alone, or nothing beyond fitCenter.
    if (centerCrop && transformations.isEmpty()) options.centerCrop()
    else if (centerCrop) {
        options.transform(MultiTransformation(CenterCrop(), *transformations))
    } else if (transformations.isNotEmpty()) {
        options.transform(MultiTransformation(*transformations))
    }
    // -1 means no override, and both sides must be given. For example, width 100 with height -1
    // leaves the size to Glide.
    if (width != -1 && height != -1) {
        options.override(width, height)
    }
    if (skipMemoryCache) options.skipMemoryCache(true)
    options.diskCacheStrategy(diskCacheStrategy)
    return options
}

/**
 * Defaults to DiskCacheStrategy.ALL instead of AUTOMATIC. Because loadImage keeps centerCrop true,
 * the chain is CenterCrop followed by CircleCrop.
 */
fun ImageView.loadCircle(
    model: Any?,
    source: GlideSource = GlideSource.GlideContext(this.context.applicationContext),
    errorDrawable: GlideHolder = GlideHolder.Empty,
    placeholderDrawable: GlideHolder = GlideHolder.Empty,
    diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
) {
    loadImage(
        source = source,
        model = model,
        errorDrawable = errorDrawable,
        placeholderDrawable = placeholderDrawable,
        diskCacheStrategy = diskCacheStrategy,
        transformations = *arrayOf(CircleCrop())
    )
}

@SuppressLint("CheckResult")
fun ImageView.loadImage(
    source: GlideSource = GlideSource.GlideContext(this.context.applicationContext),
    model: Any?,
    width: Int = -1,
    height: Int = -1,
    errorDrawable: GlideHolder = GlideHolder.Empty,
    placeholderDrawable: GlideHolder = GlideHolder.Empty,
    centerCrop: Boolean = true,
    circleCrop: Boolean = false,
    animate: Boolean = false,
    skipMemoryCache: Boolean = false,
    diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC,
    requestListener: RequestListener<Drawable>? = null,
    vararg transformations: Transformation<Bitmap>
) {
    // A null model clears any earlier Glide request on this view and shows only an error resource.
    if (model == null) {
        // Clears through the application context, not through the given source.
        Glide.with(context.applicationContext).clear(this)
        if (errorDrawable is Drawable) {
            setImageDrawable(errorDrawable)
        } else if (errorDrawable is GlideHolder.Res) {
            setImageResource(errorDrawable.resId)
        }
        return
    }
    // The when is exhaustive over the sealed GlideSource, so it needs no else branch.
    val requests = when (source) {
        is GlideSource.GlideContext -> Glide.with(source.context)
        is GlideSource.GlideView -> Glide.with(source.view)
        is GlideSource.GlideActivity -> Glide.with(source.activity)
        is GlideSource.GlideFragment -> Glide.with(source.fragment)
    }
    val builder = requests.asDrawable().load(model)
    val options = buildOptions(
        width = width,
        height = height,
        errorDrawable = errorDrawable,
        placeholderDrawable = placeholderDrawable,
        centerCrop = centerCrop,
        skipMemoryCache = skipMemoryCache,
        diskCacheStrategy = diskCacheStrategy,
        transformations = *transformations
    )
    if (animate) {
        builder.transition(DrawableTransitionOptions.withCrossFade())
    } else {
        options.dontAnimate()
    }

    // Set on the options after buildOptions, so it replaces whatever transformation was chosen
    // there.
    if (circleCrop) {
        options.circleCrop()
    }
    if (requestListener != null) {
        builder.listener(requestListener)
    }
    // The options are applied last, so the dontAnimate and circleCrop changes made above are
    // included.
    builder.apply(options)
    builder.into(this)
}

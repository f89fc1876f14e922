/*
 * Draws a marker icon for one or more providers into a bitmap, adds a red count badge when needed,
 * and hands the bitmap to a subclass to turn into the type T. selectIcon picks the drawable,
 * buildBadgedIcon draws it, and badgeTextSize sizes the badge text. Every call on one instance
 * shares the lazily loaded drawables and the single Paint, and each call changes their bounds and
 * paint settings.
 */
package app.map.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.base.DrawableRes
import ru.valledex.lkkcomu.domain.entity.common.Provider

abstract class MarkerIconFactory<T>(context: Context) {

	val mesIcon: Drawable by lazy { ContextCompat.getDrawable(context, DrawableRes.ic_marker_mes)!! }

	val moeIcon: Drawable by lazy { ContextCompat.getDrawable(context, DrawableRes.ic_marker_moe)!! }

	val ufaIcon: Drawable by lazy { ContextCompat.getDrawable(context, DrawableRes.ic_marker_ufa)!! }

	val aesIcon: Drawable by lazy { ContextCompat.getDrawable(context, DrawableRes.ic_marker_aes)!! }

	val vldIcon: Drawable by lazy { ContextCompat.getDrawable(context, DrawableRes.ic_marker_vld)!! }

	val sarIcon: Drawable by lazy { ContextCompat.getDrawable(context, DrawableRes.ic_marker_sar)!! }

	val vlgIcon: Drawable by lazy { ContextCompat.getDrawable(context, DrawableRes.ic_marker_vlg)!! }

	val mesMoeIcon: Drawable by lazy { ContextCompat.getDrawable(context, DrawableRes.ic_marker_mes_moe)!! }

	val paint: Paint by lazy { Paint().apply { isAntiAlias = true } }

	abstract fun fromBitmap2(bitmap: Bitmap): T

	/**
	 * Only counts above 1 get a badge. For example, a 100-pixel-wide icon gives a radius of 20 and
	 * a centre at (80, 20), and a count of 42 gets text size 20.
	 */
	fun buildBadgedIcon(count: Int, vararg providers: Provider): T {
		val baseIcon = selectIcon(*providers)
		val wAndH = baseIcon.intrinsicWidth
		val wAndH2 = baseIcon.intrinsicHeight
		val canvas = Canvas()
		val iconBitmap = Bitmap.createBitmap(wAndH, wAndH2, Bitmap.Config.ARGB_8888)
		canvas.setBitmap(iconBitmap)
		baseIcon.setBounds(0, 0, wAndH, wAndH2)
		baseIcon.draw(canvas)
		if (count > 1) {
			// The radius comes from the width alone, and the integer division runs first, so a
			// width of 99 gives 19.
			val radiusDip = (wAndH / 5).toFloat()
			val x = wAndH - radiusDip
			val y = radiusDip
			paint.color = Color.RED
			paint.style = Paint.Style.FILL
			canvas.drawCircle(x, y, radiusDip, paint)
			// This shifts the baseline by half of the ascent and descent sum so the text sits
			// around y.
			val textYShift = y - (paint.descent() + paint.ascent()) / 2
			paint.color = Color.WHITE
			paint.textSize = badgeTextSize(count, radiusDip)
			paint.textAlign = Paint.Align.CENTER
			paint.typeface = Typeface.DEFAULT_BOLD
			canvas.drawText(count.toString(), x, textYShift, paint)
		}
		return fromBitmap2(iconBitmap)
	}

	/**
	 * Zero providers or several providers get the combined icon. A single provider with no case of
	 * its own falls back to mesIcon.
	 */
	fun selectIcon(vararg providers: Provider): Drawable =
		when {
			providers.size == 1 -> {
				when (providers.single()) {
					Provider.MES -> mesIcon
					Provider.MOE -> moeIcon
					Provider.UFA -> ufaIcon
					Provider.ALT -> aesIcon
					Provider.VLD -> vldIcon
					Provider.SAR -> sarIcon
					Provider.VLG -> vlgIcon
					else -> mesIcon
				}
			}
			else -> mesMoeIcon
		}

	fun badgeTextSize(count: Int, radiusDip: Float): Float {
		// Scales the font to fill the badge
		val length = count.toString().length
		// Counts of five digits or more use 0.7, so a radius of 20 and a count of 12345 give 14.
		return radiusDip * when (length) {
			1 -> 1.1F
			2 -> 1.0F
			3 -> 0.9F
			else -> 0.7F
		}
	}

}

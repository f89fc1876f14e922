/*
 * A RecyclerView row base that fills its content through the subclass's bindContent, then decides
 * from the description's text layout whether the text is cut off. If it is, the arrow icon and the
 * more label are shown and the action button is constrained below the label; otherwise both are
 * hidden and the button sits directly below the description. Tapping the description or the label
 * flips the expandable text, swaps the label text and rotates the arrow, but only while the label
 * is visible.
 */
package app.catalog.adapter

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import at.blogc.android.views.ExpandableTextView
import app.base.ResourceIds
import app.base.ViewIds
import app.core.ui.ViewUtils

abstract class ExpandableDescriptionViewHolder<T>(
    view: View,
    protected val onAction: (T) -> Unit
): RecyclerView.ViewHolder(view) {
    val rootView = view
    private val expandIcon = itemView.findViewById<ImageView>(ViewIds.imageView)
    private val moreLabel = itemView.findViewById<TextView>(ViewIds.itemServiceShowDescription)
    private val actionButton = itemView.findViewById<Button>(ViewIds.itemServiceOrder)
    private val description = itemView.findViewById<ExpandableTextView>(ViewIds.itemServiceDescription)
    private val container = itemView.findViewById<ConstraintLayout>(ViewIds.itemServiceLayout)
    /**
     * The animator starts from a single value. Each later setFloatValues call gives one target, so
     * the arrow turns from its current rotation to that angle, e.g. from 180 to 360 on expand.
     */
    private val arrowAnimator = ObjectAnimator.ofFloat(expandIcon, "rotation", 0f).apply {
        interpolator = AccelerateInterpolator()
    }

    abstract fun bindContent(item: T)

    open fun bind(item: T) {
        bindContent(item)

        // The listeners are set before the layout checks, so they are in place even when bind
        // returns early.
        description.setOnClickListener { toggleDescription() }
        moreLabel.setOnClickListener { toggleDescription() }
        actionButton.setOnClickListener { onAction(item) }

        // With no layout yet, or with zero lines, bind stops here and the controls keep whatever
        // visibility and constraints the row had before.
        val layout = description.layout ?: return
        val lines = layout.lineCount - 1
        if (lines < 0) {
            return
        }
        // The expand controls are only needed when the description is cut off
        val ellipsisCount = layout.getEllipsisCount(lines)
        if (ellipsisCount > 0) {
            ViewUtils.show(expandIcon)
            ViewUtils.show(moreLabel)
            ConstraintSet().also {
                it.clone(container)
                it.connect(ViewIds.itemServiceOrder, ConstraintSet.TOP, ViewIds.itemServiceShowDescription, ConstraintSet.BOTTOM)
                it.applyTo(container)
            }
        }
        else {
            ViewUtils.hide(expandIcon)
            ViewUtils.hide(moreLabel)
            ConstraintSet().also {
                it.clone(container)
                it.connect(ViewIds.itemServiceOrder, ConstraintSet.TOP, ViewIds.itemServiceDescription, ConstraintSet.BOTTOM)
                it.applyTo(container)
            }
        }
    }

    open fun toggleDescription() {
        if (moreLabel.visibility != View.VISIBLE) return

        description.toggle()
        if (description.isExpanded) {
            moreLabel.setText(ResourceIds.hide_description)
            arrowAnimator.setFloatValues(360f)
            arrowAnimator.start()
        }
        else {
            moreLabel.setText(ResourceIds.show_description)
            arrowAnimator.setFloatValues(180f)
            arrowAnimator.start()
        }
    }
}

/*
 * Action button view that inflates a layout with an icon and a title and fills them from the
 * actionIcon and actionText XML attributes. Both property setters write straight into the child
 * views, so the views must already have been found by init before either property is set.
 */
package ru.valledex.lkkcomu.presentation.screen.accounts.pager.item.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.base.R

class AccountsActionCustomItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both views are assigned only in init when attrs is non-null. Without attributes, setting
     * either property throws UninitializedPropertyAccessException.
     */
    private lateinit var iconView: ImageView
    private lateinit var textView: TextView

    var actionIcon: Drawable? = null
        set(value) {
            // The drawable becomes the image view's background, not its image. Null leaves the
            // current background in place, and an exception stores null.
            field = try {
                value?.let {
                    iconView.background = it
                }
                value
            } catch (e: Exception) {
                null
            }
        }

    var actionText: String? = null
        set(value) {
            textView.text = value ?: ""
            field = value
        }

    init {
        ViewGroup.inflate(context, R.layout.view_action_button, this)

        attrs?.also {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.AccountsActionCustomItem, defStyleAttr, 0)
            iconView = findViewById(R.id.iconImageView)
            actionIcon = typedArray.getDrawable(R.styleable.AccountsActionCustomItem_actionIcon)

            textView = findViewById(R.id.titleTextView)
            actionText = typedArray.getText(R.styleable.AccountsActionCustomItem_actionText).toString()
            // The TypedArray is recycled only after both attributes are read, since it can't be
            // used once recycled.
            typedArray.recycle()
        }
    }
}

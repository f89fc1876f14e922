package app.attributes.field

import android.view.View
import app.askquestion.items.AttributeViewHolder

/**
 * Row for an attribute or element of a type no other holder shows; it binds nothing.
 */
class PlaceholderAttributeViewHolder(itemView: View) : AttributeViewHolder(itemView)

/*
 * Two property kinds, each using a ResourceIds value as its code.
 */
package app.property.model

import app.base.ResourceIds

enum class PropertyType(val code: Int) {
    ROOM(ResourceIds.room),
    COMMUNAL(ResourceIds.communal)
}

/*
 * Wraps an Android Context so it can be passed around as a ResourceTag.
 */
package app.data.resources

import android.content.Context
import app.resources.ResourceTag

class ContextHolder(
    val context: Context
) : ResourceTag

/*
 * Chooses which object loadImage passes to Glide.with, so the request follows that context, view,
 * activity or fragment.
 */
package app.core.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

sealed class GlideSource{
    class GlideContext(val context: Context): GlideSource()
    class GlideView(val view: View): GlideSource()
    class GlideActivity(val activity: Activity): GlideSource()
    class GlideFragment(val fragment: Fragment): GlideSource()
}

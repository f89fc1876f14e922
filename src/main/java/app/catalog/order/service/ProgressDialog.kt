/*
 * A dialog fragment whose only content is the inflated progress layout; it keeps no state and adds
 * no behaviour of its own.
 */
package app.catalog.order.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.base.LayoutIds

class ProgressDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_progress, container, false)
    }
}

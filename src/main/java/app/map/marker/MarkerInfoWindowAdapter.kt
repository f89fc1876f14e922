/*
 * Builds a marker's info window from a layout and sets its title text to marker.title.
 */
package app.map.marker

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.base.LayoutIds
import app.base.ViewIds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.GoogleMap

class MarkerInfoWindowAdapter(private val mInflater: LayoutInflater) : GoogleMap.a_2 {

	override fun b(marker: Marker): View? {
		return null
	}

	override fun e(marker: Marker): View {
		// With no parent given, each call inflates a new view.
		val view = mInflater.inflate(LayoutIds.item_map_info_window, null)
		view.findViewById<TextView>(ViewIds.info_window_title).text = marker.title
		return view
	}
}

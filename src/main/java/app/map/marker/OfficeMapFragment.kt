/*
 * Shows offices from a shared view model on a Google map, with offices at the same location
 * grouped into one marker and nearby markers merged by the clustering library. When the map is
 * ready, the fragment observes the offices state. Each non-null emission clears the map, builds a
 * new cluster manager whose renderer draws a count-and-provider badge, adds one item per location,
 * and moves the camera to the device's last known position when fine location permission is
 * granted. Map listeners are re-bound to the new manager on each non-empty render.
 */
package app.map.marker

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.LOCATION_SERVICE
import android.graphics.Bitmap
import android.location.Criteria
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.core.ui.hasPermission
import app.core.ui.systemService
import app.di.Logger
import app.office.presentation.OfficeViewModel
import app.ui.base.ActiveToggle
import app.ui.base.ProgressPresenter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.ClusterRenderer
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.valledex.lkkcomu.domain.entity.office.Office

class OfficeMapFragment : SupportMapFragment(), ProgressPresenter, ActiveToggle {

    companion object {

        fun create() = OfficeMapFragment()
    }

    private val locationManager: LocationManager by lazy { systemService(LOCATION_SERVICE) }
    private val viewModel by sharedViewModel<OfficeViewModel>()
    /**
     * Lazy because requireContext only works once the fragment is attached; the one factory is
     * reused for every marker and cluster icon.
     */
    private val renderer: DescriptorIconFactory by lazy { DescriptorIconFactory(requireContext()) }

    private lateinit var clusterManager: ClusterManager<OfficeClusterItem>
    private var mapReady = false
    /**
     * Kept across renders, so a later render with no fresh fix still zooms to the previous
     * position.
     */
    private var lastLatLng: LatLng? = null

    override fun setActive(value: Boolean) {
        mapReady = value
    }

    override fun isActive() = mapReady

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered only after the map exists and is tied to the view lifecycle,
        // so renders stop with the view; null states are skipped.
        getMapAsync { map ->
            viewModel.officesState.observe(
                viewLifecycleOwner,
                Observer {
                    it ?: return@Observer
                    renderOffices(map, it)
                })
        }
    }

    private fun createRenderer(
        context: Context,
        map: GoogleMap,
        clusterManager: ClusterManager<OfficeClusterItem>
    ): ClusterRenderer<OfficeClusterItem> {
        return object : DefaultClusterRenderer<OfficeClusterItem>(
            context,
            map,
            clusterManager
        ) {
            override fun getDescriptorForCluster(cluster: Cluster<OfficeClusterItem>): BitmapDescriptor {
                // Counts offices, not items: a cluster of two items holding 3 and 2 offices shows
                // 5.
                val size = cluster.items.sumBy { it.offices.size }
                // Providers are deduplicated through a set before being spread into the vararg.
                val providers = cluster.items
                    .flatMap { it.offices }
                    .map { it.provider }
                    .toSet()
                    .toTypedArray()

                return renderer.buildBadgedIcon(size, *providers)
            }

            override fun onBeforeClusterItemRendered(
                item: OfficeClusterItem,
                markerOptions: MarkerOptions
            ) {
                // A single item gets the same badge, built from the offices at its one location.
                val size = item.offices.size
                val providers = item.offices.map { it.provider }.toSet().toTypedArray()

                markerOptions.icon(renderer.buildBadgedIcon(size, *providers))
            }
        }
    }

    /**
     * Expects a non-empty list, since first() throws on empty; groupBy never yields empty groups.
     * Position comes from the first office, and the title joins organizations with newlines and
     * has no trailing newline.
     */
    private fun List<Office>.toClusterItem(): OfficeClusterItem {
        val location = first().location
        val title = with(StringBuilder()) {
            for ((i, office) in this@toClusterItem.withIndex()) {
                append(office.organization)
                if (i < this@toClusterItem.size - 1) append("\n")
            }
            toString()
        }

        return OfficeClusterItem(
            LatLng(location.lat, location.lon),
            title,
            this
        )
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun renderOffices(
        map: GoogleMap,
        offices: List<Office>
    ) {
        // Old markers are removed before rebuilding, so an empty list leaves a blank map with only
        // the location button.
        map.clear()
        map.uiSettings.isMyLocationButtonEnabled = true

        if (offices.isEmpty()) {
            Logger.warning("offices not found")
            return
        }

        setUpClusterManager(map)

        // Clustering runs again once the map has finished loading.
        map.setOnMapLoadedCallback {
            clusterManager.cluster()
        }

        // Offices sharing a location key become one marker. A group is dropped if either
        // coordinate of its first office is exactly 0.0.
        offices
            .groupBy { it.location.getKey() }
            .forEach { (_, offices) ->
                val location = offices.first().location
                // offices with a zero coordinate are not placed on the map
                if (location.lat == 0.0 || location.lon == 0.0) return@forEach
                clusterManager.addItem(offices.toClusterItem())
            }

        // Forces a clustering pass for the current camera, so markers appear without the user
        // moving the map.
        clusterManager.onCameraIdle()

        if (hasPermission(ACCESS_FINE_LOCATION)) {
            val provider = locationManager.getBestProvider(Criteria(), true)

            if (provider != null) {
                val currentLatLng = locationManager.getLastKnownLocation(provider)?.let {
                    LatLng(it.latitude, it.longitude)
                }

                if (currentLatLng != null) {
                    // Centers without changing zoom; the zoomed move below then uses this position
                    // or an older stored one.
                    map.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng))
                    lastLatLng = currentLatLng
                }

                map.isMyLocationEnabled = true

                lastLatLng?.let {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 15f))
                }
            } else {
                Logger.info("LocationManager getBestProvider is null. All providers list = ${locationManager.allProviders}")
            }
        }

        // Removes any map click listener, so taps on empty map do nothing.
        map.setOnMapClickListener(null)
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun setUpClusterManager(map: GoogleMap) {
        clusterManager = ClusterManager<OfficeClusterItem>(context, map)
        clusterManager.renderer = createRenderer(requireContext(), map, clusterManager)
        clusterManager.markerCollection.setInfoWindowAdapter(MarkerInfoWindowAdapter(layoutInflater))

        // The manager is set as both camera-idle and marker-click listener so it can re-cluster on
        // camera moves and route marker taps.
        map.setOnCameraIdleListener(clusterManager)
        map.setOnMarkerClickListener(clusterManager)

        // Zooms to the bounds of the cluster's items with 100 px padding. Returning true consumes
        // the click, so the default marker handling is skipped.
        clusterManager.setOnClusterClickListener { cluster ->
            val bounds = with(LatLngBounds.builder()) {
                cluster.items.forEach { include(it.getPosition()) }
                build()
            }

            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
            true
        }
    }

    /**
     * Clustering item: position and title come from the grouped offices, and no snippet is shown.
     */
    class OfficeClusterItem(
        private val position: LatLng,
        private val organization: String,
        val offices: List<Office>
    ) : com.google.maps.android.clustering.ClusterItem {

        override fun getPosition() = position
        override fun getTitle() = organization
        override fun getSnippet(): String? = null
    }

    /**
     * Supplies the map-specific conversion from a generated bitmap to a descriptor that markers
     * can use as an icon.
     */
    class DescriptorIconFactory(context: Context) :
        MarkerIconFactory<BitmapDescriptor>(context) {

        override fun fromBitmap2(bitmap: Bitmap): BitmapDescriptor {
            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

}

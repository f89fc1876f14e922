/*
 * Hosts a two-tab pager, holding a rewards fragment from the service locator and an office map,
 * together with a toolbar. It wires them to an OfficeViewModel shared with the activity. The view
 * model drives the screen through LiveData: progress, error snackbars, a location-availability
 * flag that starts network location updates, and contact lists shown in a dialog. Location updates
 * are requested on resume and whenever availability turns true, each time replacing the previous
 * listener, and are removed on pause. Permission is asked for on start through the
 * LocationPermissions helpers.
 */
package app.ui.office.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import app.base.R
import app.core.ui.hasPermission
import app.core.ui.requestNetworkLocation
import app.core.ui.systemService
import app.map.marker.OfficeMapFragment
import app.office.contacts.ContactsDialogFragment
import app.office.presentation.OfficeViewModel
import app.di2.PromoFragmentProvider
import app.ui.base.ActiveToggle
import app.ui.base.BaseFragment
import app.ui.base.ProgressPresenter
import app.ui.base.ProgressView
import app.ui.base.ServiceLocator
import app.ui.binding.TabPagerBinding

import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.snackbar.Snackbar

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact
import ru.valledex.lkkcomu.domain.entity.office.Location

class OfficesNearByListFragment : BaseFragment(), ProgressView, ProgressPresenter, ActiveToggle {

    companion object{
        fun newInstance(): OfficesNearByListFragment {
            return OfficesNearByListFragment()
        }
    }

    override val layoutRes = R.layout.tab_pager

    private var visible = false
    /**
     * When true, onViewReady removes the toolbar's back navigation, so this must be set before the
     * view is ready to have any effect.
     */
    private var mapOnly = false

    // The view model is shared with the hosting activity
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<OfficeViewModel>(owner = { ViewModelOwner.from(requireActivity()) })
    }

    /**
     * The list is built once, on first access by the pager. Each child gets the active flag as it
     * is at that moment, so later setActive calls do not reach the children.
     */
    private val fragments by lazy {
        val list = ArrayList<Fragment>()
        val listFragment = ServiceLocator.resolve<PromoFragmentProvider>().rewards()
        // The provider's fragment is told the flag only if it implements ActiveToggle.
        if (listFragment is ActiveToggle) {
            listFragment.setActive(isActive())
        }
        list.add(listFragment)
        val mapFragment = OfficeMapFragment.create()
        mapFragment.setActive(isActive())
        list.add(mapFragment)
        list
    }

    private val tabTitles by lazy {
        // getPageTitle indexes this array by pager position, so it needs an entry for each of the
        // two pages, in the same order.
        resources.getStringArray(R.array.officeTabs)
    }

    private val locationManager by lazy {
        systemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private var locationListener: LocationListener? = null

    private var _binding: TabPagerBinding? = null

    val binding: TabPagerBinding
        get() = checkNotNull(_binding) { "binding is not initialized" }

    override fun isActive(): Boolean {
        return visible
    }

    override fun setActive(active: Boolean) {
        visible = active
    }

    fun setMapOnly(mapOnly: Boolean) {
        this.mapOnly = mapOnly
    }

    override fun onViewReady() {
        _binding = TabPagerBinding.bind(requireView())
        if (!mapOnly) {
            binding.toolbar.setNavigationOnClickListener { viewModel.goBack() }
        } else {
            binding.toolbar.navigationIcon = null
            // An empty listener replaces any earlier one, so tapping the toolbar does nothing in
            // map-only mode.
            binding.toolbar.setNavigationOnClickListener { }
        }

        val childFragmentManager = childFragmentManager
        // FragmentPagerAdapter keeps created pages in childFragmentManager, so getItem is called
        // only for positions that manager does not already hold.
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): String {
                return tabTitles[position]
            }
        }

        binding.tabLayout.setupWithViewPager(binding.viewPager)

        viewModel.progressState.observe(viewLifecycleOwner, Observer { state: Boolean? ->
            if (state != null) {
                showProgress(state)
            }
        })
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { res: Int? ->
            if (res != null) {
                Snackbar.make(binding.contentLayout, res, Snackbar.LENGTH_LONG).show()
            }
        })
        // Only a non-null true starts a request. A false value does not stop updates that are
        // already running.
        viewModel.locationAvailabilityState.observe(viewLifecycleOwner,
            Observer { locationAvailable: Boolean? ->
                if (locationAvailable != null && locationAvailable) {
                    requestLocationUpdates()
                }
            }
        )

        // A null event, or a null result from take(), shows no dialog.
        viewModel.contactsState.observe(viewLifecycleOwner, Observer {
            val callCenterContacts = it?.take()
            if (callCenterContacts != null) {
                showCallCenterContacts(callCenterContacts)
            }
        })
        observeState(viewModel.callCenterEvents)
        // This button does not navigate. It asks the view model to publish contacts.
        binding.backButton.setOnClickListener { viewModel.publishContacts() }
    }

    private fun showCallCenterContacts(callCenterContactsList: List<CallCenterContact>) {
        val contactsDialog = ContactsDialogFragment.newInstance(callCenterContactsList)
        // A chosen contact is passed to the view model's onPhoneClicked.
        contactsDialog.setOnContractSelectedListener(viewModel::onPhoneClicked)
        contactsDialog.show(childFragmentManager, "call_center")
    }

    private fun requestLocationUpdates() {
        // Without fine-location permission nothing happens. onPermissionGranted is empty, so a
        // later grant starts updates only on the next resume or availability change.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // One listener at a time: the one of an earlier request stops first.
            locationListener?.let { locationManager.removeUpdates(it) }
            // Each fix is reduced to latitude and longitude and sent to selectLocation.
            locationListener = locationManager.requestNetworkLocation(
                onLocationChanged = { location ->
                    viewModel.selectLocation(
                        Location(
                            lat = location.latitude,
                            lon = location.longitude
                        )
                    )
                }
            )
        }
    }

    fun onPermissionGranted() {
        // No action needed once the location permission is granted
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the LocationPermissions helper, which calls onPermissionGranted when the
        // request code matches and every permission is granted.
        handlePermissionResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        requestLocationUpdates()
    }

    override fun onPause() {
        super.onPause()
        // Updates stop while the screen is away; onResume asks for them again.
        locationListener?.let { locationManager.removeUpdates(it) }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs before onResume, so the permission request comes before the first
        // requestLocationUpdates call checks for the permission.
        requestLocationPermission()
    }

}

/*
 * Main activity that hosts the app's screens behind a bottom navigation bar. `setupLayout`
 * inflates the layout and caches the bar. It ties the services tab's visibility to the view model,
 * maps each tab tap to `navigateTo`, and opens accounts on first creation. Several callbacks only
 * show or hide the bar. `dismiss` and `refreshBottomView` reload paid service availability, and
 * the result returns to the services tab through the observer. Every activity result is
 * republished to the Gpay result source.
 */
package ru.valledex.lkkomu.vld.view.user_main_screen

import android.content.Intent
import android.os.Bundle
import app.navigation.IRefreshBottomView
import app.navigation.PincodeCallback
import app.gpay.GpayResult
import app.gpay.GpayResultSource
import s.b.b.v.navigation.NavigationGroup
import s.b.b.v.navigation.NavigationGroup.ACCOUNTS
import s.b.b.v.navigation.NavigationGroup.ASK_QUESTION
import s.b.b.v.navigation.NavigationGroup.MORE
import s.b.b.v.navigation.NavigationGroup.OFFICES
import s.b.b.v.navigation.NavigationGroup.SERVICES
import app.ui.base.VisibilityControl
import app.core.ui.ViewUtils.setGone
import app.core.ui.isVisible
import app.services.menu.ServicesMenuViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.valledex.lkcomu_vld.R
import ru.valledex.lkkcomu.view.user_main_screen.CommonUserProfileActivity
import ru.valledex.lkkomu.vld.view.splash_screen.VldSplashScreenActivity

/**
 * Main activity
 */
class VldUserProfileActivity : CommonUserProfileActivity(), VisibilityControl, PincodeCallback, IRefreshBottomView {

    /**
     * Resolved once from Koin under a synchronized lazy; `onActivityResult` publishes into it.
     */
    val eventBus: GpayResultSource by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) { getKoin().get<GpayResultSource>(GpayResultSource::class, null, null) }
    private var bottomNavigationView: BottomNavigationView? = null

    val navigationViewModel: ServicesMenuViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ServicesMenuViewModel>(null, { ViewModelOwner.from(this) })
    }

    /**
     * Throws `IllegalStateException` if read before `setupLayout` assigns `bottomNavigationView`.
     */
    val bottomNavigation: BottomNavigationView
        get() = checkNotNull(bottomNavigationView) { "binding is not initialized" }

    override fun hideBottomNavigation(isNeedHide: Boolean) = setGone(bottomNavigation, isNeedHide)

    override fun setVisible(overTab: Boolean) = hideBottomNavigation(overTab)

    /**
     * Passes false, so `setCancelable` makes the bar visible.
     */
    override fun dismiss2() = setCancelable(false)

    override fun setupLayout(state: Bundle?) {
        setContentView(R.layout.activity_user_profile)
        bottomNavigationView = findViewById(R.id.bottomNavigationView)

        // keep the menu icons in their own colours
        bottomNavigation.itemIconTintList = null

        // Sets the services tab's visibility on each emission; `!!` throws if a null value is
        // emitted.
        navigationViewModel.getServicesMenuVisibilityState().observe(this) { servicesVisibility ->
            bottomNavigation.menu.findItem(R.id.nav_main_services).isVisible = servicesVisibility!!
        }

        setupNavigation()

        // `state` is null only on first creation, so a recreated activity does not navigate to
        // accounts again.
        if (state == null) {
            navigateTo(ACCOUNTS)
        }
    }

    override fun dismiss() {
        navigationViewModel.loadPaidServiceAvail()
    }

    override fun onCancel() {
    }

    /** After an account is deleted the paid services may change, and with them the services tab. */
    override fun refreshBottomView() {
        navigationViewModel.loadPaidServiceAvail()
    }

    override fun openScreen(navigationGroup: NavigationGroup?) {

        // Maps the opened group to its tab so the bar highlights screens reached by other means
        // than a tap.
        val menuId: Int = when (navigationGroup) {
            ACCOUNTS -> R.id.nav_main_accounts
            SERVICES -> R.id.nav_main_services
            OFFICES -> R.id.nav_main_nearby
            ASK_QUESTION -> R.id.nav_main_support
            MORE -> R.id.nav_main_more
            else -> -1
        }
        bottomNavigation.menu.findItem(menuId).isChecked = true
    }

    override fun onExitRequested() {
        val start = Intent(this, VldSplashScreenActivity::class.java)
        // These flags start the splash screen as the root of a fresh task and clear every activity
        // in the current one, so Back cannot return here.
        start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(start)
    }

    /**
     * `isNeedInvisible` true hides the bar; false shows it.
     */
    override fun setCancelable(isNeedInvisible: Boolean) {
        bottomNavigation.isVisible = !isNeedInvisible
    }

    override fun getContainerId(): Int = R.id.fragmentHost

    override fun getRootViewId(): Int = R.id.rootView

    /**
     * Bottom navigation
     */
    fun setupNavigation() {
        // With a reselect listener set, tapping the current tab does not call the selection
        // listener, so nothing happens.
        bottomNavigation.setOnNavigationItemReselectedListener { }
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_main_accounts -> {
                    navigateTo(ACCOUNTS)
                }
                R.id.nav_main_more -> {
                    navigateTo(MORE)
                }
                R.id.nav_main_nearby -> {
                    navigateTo(OFFICES)
                }
                R.id.nav_main_services -> {
                    navigateTo(SERVICES)
                }
                R.id.nav_main_support -> {
                    navigateTo(ASK_QUESTION)
                }
            }
            // Returning false stops the bar from checking the tapped item itself; the checked item
            // is set separately, as `openScreen` does.
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Publishes every result, whatever its request code, after the superclass has handled it.
        eventBus.publish(GpayResult(requestCode, resultCode, data))
    }
}

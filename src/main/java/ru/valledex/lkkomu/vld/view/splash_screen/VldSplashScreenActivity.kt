/*
 * Splash screen variant whose only change is its own background drawable.
 */
package ru.valledex.lkkomu.vld.view.splash_screen

import ru.valledex.lkcomu_vld.R
import ru.valledex.lkkcomu.view.splash_screen.SplashScreenActivity

class VldSplashScreenActivity : SplashScreenActivity() {

    override fun getBackgroundResId(): Int = R.drawable.ic_splash_logo_vld
}

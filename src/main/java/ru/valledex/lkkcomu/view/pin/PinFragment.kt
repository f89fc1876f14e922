/*
 * Runs a PIN-entry screen for the PinAction passed in its arguments. After the panel binding is
 * made, it sends digit, backspace, back and subtitle taps to PinPresenter and draws what the
 * presenter returns through the ContentView callbacks: title, subtitle, icons, filled dots and
 * dialogs. A successful fingerprint check calls presenter.openForgotPin. For UNLOCK on API 23 and
 * above, fingerprint starts as soon as the view is made. The child fragment tagged "Fingerprint"
 * is removed on every pause.
 */
package ru.valledex.lkkcomu.view.pin

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import app.base.LayoutIds
import app.base.ResourceIds
import app.ui.binding.ButtonPanelBinding
import app.core.ui.ContextUtils
import app.fingerprint.ContentView
import app.fingerprint.FingerprintFragment
import app.fingerprint.PinAction
import app.ui.base.BackPressHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.get
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content
import ru.valledex.lkkcomu.presenter.pin.PinPresenter

class PinFragment :
  FingerprintFragment(),
  ContentView,
  BackPressHandler {

  companion object {
    /**
     * The action is stored as its toString text, which the action property reads back with
     * PinAction.valueOf.
     */
    fun newInstance(action: PinAction) = PinFragment()
      .apply { arguments = Bundle().apply { putString("ACTION_KEY", action.toString()) } }
  }

  /**
   * If the argument is missing, the !! throws on first read.
   */
  val action by lazy { PinAction.valueOf(arguments?.getString("ACTION_KEY")!!) }
  lateinit var pinButtons: List<Button?>
  lateinit var pinDots: List<Button?>
  private var binding: ButtonPanelBinding? = null

  @InjectPresenter
  lateinit var presenter: PinPresenter

  @ProvidePresenter
  fun createPresenter(): PinPresenter = get()

  override val layoutRes = LayoutIds.fragment_pin

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // These callbacks are set after super.onCreate, and a failed attempt does nothing.
    onAuthenticationSuccess = presenter::openForgotPin
    onAuthenticationFail = {}
  }

  override fun onPause() {
    super.onPause()
    removeFingerprintFragment()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The binding must exist before bindPinButtons and the listeners below, because every view is
    // reached through it.
    binding = ButtonPanelBinding.bind(requireView())
    presenter.applyAction(action)
    binding?.toolbar?.setNavigationOnClickListener(this::onBackClick)
    binding?.subtitleText?.setOnClickListener(this::onForgotClick)
    // button1 acts as backspace, and showIcon swaps its background.
    binding?.button1?.setOnClickListener(this::onFingerprintClick)
    bindPinButtons()
    // Entries that are null are skipped, so any missing view is simply left unwired.
    pinButtons.forEach { button -> button?.setOnClickListener(this::onPinDigitClick) }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && action == PinAction.UNLOCK) startFingerprint()
  }

  private fun onBackClick(view: View) {
    presenter.goBack()
  }

  private fun onForgotClick(view: View) {
    presenter.onContinue()
  }

  private fun onFingerprintClick(view: View) = presenter.onBackspace()

  /**
   * Each digit button's tag text is the digit sent to the presenter.
   */
  private fun onPinDigitClick(view: View) = presenter.onDigitEntered(view.tag.toString())

  fun removeFingerprintFragment() {
    // If no fingerprint fragment is attached, nothing is committed.
    childFragmentManager.findFragmentByTag("Fingerprint")
      ?.also { fragment ->
        childFragmentManager.beginTransaction().remove(fragment).commit()
      }
  }

  override fun showCounter(drawableRes: Int?) {
    binding?.toolbar?.navigationIcon = drawableRes?.let { ContextUtils.getDrawable(requireContext(), it) }
  }

  // Each dot's tag holds its position; dots up to the entered count are shown as pressed
  override fun showHint(count: Int) =
    pinDots.forEach { button ->
      val buttonHint = button?.tag.toString().toInt()
      // For example, with a count of 2, the dots tagged 1 and 2 are pressed and those tagged 3 and
      // 4 are not.
      button?.isPressed = buttonHint <= count
    }

  /**
   * The first content item's vlContent is used as the message, or the built-in reset warning if
   * there is none. Confirming logs out.
   */
  override fun showContent(content: List<Content>?) = showMessage(
    message = content?.firstOrNull()?.vlContent ?: getString(ResourceIds.pin_code_reset_warning_message),
    positiveAction = getString(ResourceIds.pin_code_reset_confirm) to { presenter.logout() },
    negativeAction = getString(ResourceIds.pin_code_reset_cancel) to {}
  )

  override fun showIcon(resId: Int) {
    binding?.button1?.background = ContextUtils.getDrawable(requireContext(), resId)
  }

  override fun showEmpty(): Unit = startFingerprint()

  override fun showTitle(resId: Int) {
    val text = getString(resId)
    binding?.statusText?.text = text
  }

  override fun showProgress(resId: Int) {
    binding?.subtitleText?.text = getString(resId)
  }

  /**
   * The dialog can't be dismissed, so the user must choose either onLater or onCancel.
   */
  override fun hideLoading() = showMessage(
    title = "",
    message = getString(ResourceIds.confirm_dialog_message),
    positiveAction = getString(ResourceIds.confirm_dialog_positive) to { presenter.onLater() },
    negativeAction = getString(ResourceIds.confirm_dialog_negative) to { presenter.onCancel() },
    cancelable = false
  )

  /**
   * UNLOCK leaves back handling to the superclass. Every other action lets the presenter navigate
   * and reports the press as handled.
   */
  override fun handleBackPressed(): Boolean = when (action) {
    PinAction.UNLOCK -> {
      super.handleBackPressed()
    }
    else -> {
      presenter.goBack()
      true
    }
  }

  fun onCancelFingerprint() {
    presenter.maybeShowBiometric()
  }

  fun dismissFingerprintDialog() {
    startFingerprint()
  }

  fun bindPinButtons() {
    // There are ten digit buttons, button2 through button11, whose tags carry the digit each one
    // enters.
    pinButtons = listOf(
      binding?.button2,
      binding?.button3,
      binding?.button4,
      binding?.button5,
      binding?.button6,
      binding?.button7,
      binding?.button8,
      binding?.button9,
      binding?.button10,
      binding?.button11
    )
    // The four dots, button12 through button15, are ordered by the position stored in their tags.
    pinDots = listOf(
      binding?.button12,
      binding?.button13,
      binding?.button14,
      binding?.button15
    )
  }

}

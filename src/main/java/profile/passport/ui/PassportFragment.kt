/*
 * Shows the account management screen: an avatar with initials, the user's name, password and
 * linked-system entries, and warning icons driven by profile check flags. onViewCreated binds the
 * layout, then subscribes to this screen's own view model and to the shared profile view model
 * from requireProfileViewModel. The observers store their data in fields (chkInfo, prShow,
 * passportText, prVisible), and updateIconsVisibility and updateSnilsBlock read those fields to
 * redraw the views. Click listeners forward to view model navigation calls. Views are only touched
 * between onViewCreated and onDestroyView, while the binding exists.
 */
package profile.passport.ui

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.transition.Slide
import app.cabinet.core.R
import app.di.Optional
import app.ui.binding.ContentBinding
import app.di2.FragmentTransitions
import app.cabinet.core.ui.base.LayoutScreen
import app.ui.base.ProgressPresenter
import app.ui.base.ProgressView
import app.ui.base.BaseFragment
import app.cabinet.core.utils.ext.color
import app.cabinet.core.utils.ext.dimen
import app.cabinet.core.utils.ext.initials
import app.cabinet.core.utils.ext.loadDrawable
import app.core.ui.show as makeVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.profile.ChkInfo
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem
import ru.valledex.lkkcomu.domain.entity.lorlavan.PswSetCheck
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import androidx.core.graphics.drawable.DrawableCompat
import com.amulyakhare.textdrawable.TextDrawable
import profile.subscriptions.requireProfileViewModel

/**
 * Экран управления учетной записью
 */
class PassportFragment :
    BaseFragment(), ProgressView, ProgressPresenter, LayoutScreen {

    /**
     * isRootScreen keeps its default of true unless it is changed before onViewCreated, because
     * the toolbar is configured only there.
     */
    companion object {
        fun create(): PassportFragment = PassportFragment()
    }

    private val viewModel by viewModel<ProfileSettingsViewModel>()

    /**
     * Set in onViewCreated and cleared in onDestroyView. The binding getter below throws outside
     * that window.
     */
    private var _binding: ContentBinding? = null
    /**
     * When false, the toolbar navigation calls goBack. When true, the navigation icon is removed
     * and clicks do nothing.
     */
    var isRootScreen: Boolean = true

    override var isActive: Boolean = false

    /**
     * Filled by bindElements and read by updatePassportText, which keeps the last values until
     * another matching element arrives.
     */
    private var passportText = ""
    private var prVisible = false
    /**
     * Every flag starts true, so both warning icons stay hidden until paspDetailsFailed delivers
     * real flags.
     */
    private var chkInfo = ChkInfo(true, true, true, true, true)

    /**
     * Comes from passportDetails and, when true, shows textEdit whatever the attribute flag says.
     */
    private var prShow = false

    init {
        FragmentTransitions.applyTransitions(this, R.id.transition_exclude)

        // The view with id transition_exclude is left out of the bottom slide, so it does not
        // animate in.
        enterTransition = Slide(Gravity.BOTTOM).apply { excludeTarget(R.id.transition_exclude, true) }
    }

    @LayoutRes
    override val layoutRes: Int = R.layout.fragment_passport

    private fun ContentBinding.onEditClick(v: View) {
        viewModel.openChangePasswordScreen()
    }

    /**
     * Appends a space to the text and puts the image over that space, so the icon follows the
     * text. For "abc" the string becomes "abc " (length 4) and the span covers index 3 to 4. The
     * bounds are fixed pixels: 50 wide and 50 tall, starting 14 in from the left. The !! throws if
     * the drawable cannot be loaded.
     */
    private fun buildIconText(text: String, @DrawableRes resId: Int, context: Context): SpannableStringBuilder {
        val d = ContextCompat.getDrawable(context, resId)!!
        d.setBounds(14, 0, 64, 50)
        val span = ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE)
        val str = "$text "
        val builder = SpannableStringBuilder(str)
        builder.setSpan(span, str.length - 1, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    private fun ContentBinding.onNavigateBack(v: View) {
        viewModel.goBack()
    }

    private fun ContentBinding.onNoOpClick(v: View) {

    }

    private fun ContentBinding.onLoginHelpClick(v: View) = viewModel.openPersonalScreen()

    private fun ContentBinding.onRecoverClick(v: View) = viewModel.openChangePhoneScreen()

    private fun ContentBinding.onTwoStepClick(v: View) = viewModel.openCardScreen()

    private fun ContentBinding.onLorlavanClick(v: View) = viewModel.openLorlavanScreen()

    private fun ContentBinding.onInfoClick(v: View) = showExitDialog()

    private fun ContentBinding.onAttachClick(v: View) = viewModel.openLogoutScreen()

    private fun ContentBinding.onSetPasswordClick(v: View) = viewModel.openEmailChangeScreen()

    private fun ContentBinding.onSkipPasswordClick(v: View) = viewModel.openFingerprintScreen()

    private val binding get() = _binding ?: error("binding is not initialized")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every create, before any view exists, on the shared profile view model.
        requireProfileViewModel().copyPersonalAttributes()
    }

    override fun onDestroyView() {
        // Cleared before super so nothing reaches the destroyed views through binding afterwards.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = ContentBinding.bind(view)

        if (!isRootScreen) {
            binding.toolbar.setNavigationOnClickListener { binding.onNavigateBack(it) }
        } else {
            binding.toolbar.navigationIcon = null
            binding.toolbar.setNavigationOnClickListener { binding.onNoOpClick(it) }
        }

        // Each emission refreshes the title, the avatar, the linked-systems entry and the password
        // entry together.
        requireProfileViewModel().touchTextContent().observe({
            val username = it.fullName.trim()
            binding.titleText.text = username
            setFullName(username)
            binding.titleText.text = it.fullName
            setFullName(it.fullName)
            setLinkedSystems(it.linkedSystems)
            setPswSetCheck(it.pswSetCheck)

        })

        requireProfileViewModel().lorlavanLogoutStatesBatch.observe()

        val result = viewModel.logoutResult
        // Both observers use viewLifecycleOwner and ignore null values.
        result.loading.observe(viewLifecycleOwner) { it?.let { showProgress(it) } }
        result.error.observe(viewLifecycleOwner) { it?.let { showError(it) } }

        binding.textConnect.setOnClickListener { binding.onLoginHelpClick(it) }
        binding.twoStepText.setOnClickListener { binding.onRecoverClick(it) }
        binding.cardText.setOnClickListener { binding.onTwoStepClick(it) }
        binding.lorlavanText.setOnClickListener { binding.onLorlavanClick(it) }
        binding.iconInfo.setOnClickListener { binding.onInfoClick(it) }
        binding.textEdit.setOnClickListener { binding.onEditClick(it) }

        // bindElements must run first, because updateIconsVisibility reads the passportText and
        // prVisible values it sets.
        viewModel.sectionElements.observe({
            bindElements(it)
            updateIconsVisibility()
        })

        viewModel.paspDetailsFailed.observe({
            chkInfo = it.chkInfo
            updateIconsVisibility()
        })

        viewModel.observePaspDetailsFailed()

        requireProfileViewModel().passportDetails.observe({
            prShow = it.pr_show
            updateSnilsBlock()
        })

        // Each new text content copies the attributes again, then recomputes textEdit visibility
        // from the refreshed touchMainAttributes.
        requireProfileViewModel().touchTextContent().observe({
            requireProfileViewModel().copyPersonalAttributes()
            updateSnilsBlock()
        })

        // Sets textEdit visibility at once from the current attributes, before any passportDetails
        // value arrives.
        updateSnilsBlock()
    }

    private fun updateSnilsBlock() {
        // A null attribute list counts as empty. In that case only prShow decides visibility.
        val snilsAttribute = (requireProfileViewModel().touchMainAttributes ?: emptyList())
            .firstOrNull { it.isSnilsDomain() }
        binding.textEdit.isVisible = snilsAttribute?.isPrVisible == true || prShow
    }

    /**
     * Only shows the entry and attaches its listener when the list is non-empty. Otherwise the
     * visibility stays as the layout set it.
     */
    private fun setLinkedSystems(linkedSystemsOptional: Optional<List<LinkedSystem>>) {
        val linkedSystems = linkedSystemsOptional.getOrNull()
        if (!linkedSystems.isNullOrEmpty()) {
            binding.textLinkedSystems.makeVisible()
            binding.textLinkedSystems.setOnClickListener { binding.onAttachClick(it) }
        }
    }

    private fun setPswSetCheck(pswSetCheckOutput: Optional<List<PswSetCheck>>) {
        var pswSetCheck = pswSetCheckOutput.getOrNull()
        // Only the first entry counts. A missing optional, an empty list or a false flag all lead
        // to the change_password branch. Each call replaces the earlier listener.
        if (pswSetCheck?.firstOrNull()?.needSetPassword == true) {
            binding.textOrder.text = getString(R.string.set_password)
            binding.textOrder.setOnClickListener { binding.onSetPasswordClick(it) }
        } else {
            binding.textOrder.text = getString(R.string.change_password)
            binding.textOrder.setOnClickListener { binding.onSkipPasswordClick(it) }
        }
    }

    /**
     * Only elements whose kdElement is 659 are used, and a later match overwrites an earlier one.
     * If nothing matches, the previous values stay. Null or empty content gives an empty
     * passportText.
     */
    private fun bindElements(elements: List<Element>) {
        elements.forEach {
            when (it.kdElement) {

                659 -> {
                    val content = it.content
                    passportText = content?.firstOrNull()?.vlContent ?: ""
                    prVisible = it.isPrVisible

                }
                else -> {
                    return@forEach
                }
            }
        }
    }

    private fun updatePassportText() {
        // tvNoICON shows text with a trailing error icon only when prVisible is set.
        if (prVisible) {
            binding.tvNoICON.isVisible = true
            binding.tvNoICON.text =
                buildIconText(passportText, R.drawable.ic_passport_error, requireContext())
        } else {
            binding.tvNoICON.isVisible = false
        }
    }

    private fun updateIconsVisibility() {
        // Hides tvNoICON first, so it reappears only if a warning branch below calls
        // updatePassportText. For example, prNmEmail false shows the logo and, with prVisible
        // true, the passport text. If all four name and birthday flags are true, iconUpdate stays
        // hidden.
        binding.tvNoICON.isVisible = false
        //отображение ошибки ввода в профиле
        if (chkInfo.prNmEmail) {
            binding.logo.isVisible = false
        } else {
            binding.logo.isVisible = true
            updatePassportText()
        }

        if (chkInfo.prBirthday && chkInfo.prNmFirst && chkInfo.prNmMiddle && chkInfo.prNmLast) {
            binding.iconUpdate.isVisible = false
        } else {
            binding.iconUpdate.isVisible = true
            updatePassportText()
        }
    }

    private fun setFullName(username: String) {
        // A blank name gives the placeholder drawable. Otherwise a round drawable with the
        // initials is built, square at avatar_size.
        val drawable = if (username.isBlank()) {
            DrawableCompat.wrap(loadDrawable(R.drawable.ic_avatar_placeholder))
        } else {
            val genRR = TextDrawable.builder().beginConfig()
                .fontSize(requireContext().dimen(R.dimen.avatar_text_size))
                .useFont(ResourcesCompat.getFont(requireContext(), R.font.avatar_font))
                .textColor(requireContext().color(R.color.avatar_text))
                .height(requireContext().dimen(R.dimen.avatar_size))
                .width(requireContext().dimen(R.dimen.avatar_size))
                .endConfig()
            genRR.buildRound(
                initials(username),
                requireContext().color(R.color.avatar_background)
            )
        }
        binding.avatar.setImageDrawable(drawable)
    }

    private fun showExitDialog() {
        // The positive button only cancels and closes. The negative button starts logout, whose
        // loading and error states reach the observers on logoutResult.
        showMessage(
            message = getString(R.string.logout_dialog_message),
            positiveAction = getString(R.string.logout_dialog_cancel) to { },
            negativeAction = getString(R.string.logout_dialog_confirm) to { viewModel.logout() }
        )
    }

}

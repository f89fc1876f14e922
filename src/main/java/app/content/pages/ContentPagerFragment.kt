/*
 * Hosts a ViewPager of content pages driven by OnboardingViewModel. onViewCreated binds the
 * layout, wires the three buttons and the page listener, then observes the view model. Page
 * content builds the adapter and the dots indicator, while button texts, actions, states and
 * direction events update the buttons and move the pager. User input flows back as onBackClick,
 * onForwardClick, onCloseClick and onPageChanged calls, so the view model owns the paging state
 * and this class reflects it.
 */
package app.content.pages

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.DrawableRes
import app.base.LayoutIds
import app.core.ui.hide
import onboarding.ButtonState
import onboarding.OnboardingViewModel
import onboarding.PageDirection
import app.ui.base.BaseFragment
import app.ui.binding.PagerScreenBinding
import app.ui.pager.ContentPagerAdapter
import app.ui.pager.FragmentListPagerAdapter
import app.ui.pager.PagerDotsIndicator
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContentPagerFragment : BaseFragment() {

	private val layoutId: Int = LayoutIds.upperV

	override val layoutRes: Int = layoutId
	private var binding: PagerScreenBinding? = null
	private val viewModel by viewModel<OnboardingViewModel>()
	private var indicator: PagerDotsIndicator? = null

	companion object {

		fun create() = ContentPagerFragment()
	}

	override fun onDestroy() {
		indicator?.release()
		super.onDestroy()
	}

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Binding must be set before bindButtons, which returns early while it is null.
		binding = PagerScreenBinding.bind(requireView())
		bindButtons()

		with(viewModel) {
			liveContents.observe(viewLifecycleOwner) {
				it ?: return@observe

                val pagesFragments = it.map {
					ContentDetailFragment.newInstance(
							extraTitle = it.extraTitle,
							content = it.vlContent,
							imgSrc = it.imgSrc,
						nmLink = nmLink,
						nmFileExtensions = nmFileExtensions
					)
				}
				// A mode of exactly 0.0 pages through the prebuilt ContentDetailFragment list; any
				// other value passes the raw items, link and extension to ContentPagerAdapter
				// instead.
				val pagerAdapter = if (mode == 0.0) {
					FragmentListPagerAdapter(childFragmentManager, pagesFragments)
				} else {
					ContentPagerAdapter(childFragmentManager, it, nmLink, nmFileExtensions)
				}
				binding?.pager?.adapter = pagerAdapter

				val pagesContainer = binding?.tabLayout
				val pager = binding?.pager
				if (pagesContainer != null && pager != null) {
					// The indicator is sized from pagesFragments, so its dot count equals the item
					// count even when ContentPagerAdapter is used.
					indicator = PagerDotsIndicator(requireContext(), pagesContainer, pager, DrawableRes.upperX)
					indicator?.setCount(pagesFragments.size)
					indicator?.refresh()
				}
			}

			progressDialogEvent.observe(viewLifecycleOwner) {
				it ?: return@observe
				showProgress(it)
			}

			nextButtonText.observe(viewLifecycleOwner) {
				it ?: return@observe
				binding?.secondButton?.text = getString(it)
			}

			nextButtonAction.observe(viewLifecycleOwner) { action ->
				action ?: return@observe
				binding?.secondButton?.setOnClickListener { action() }
			}

			backButtonState.observe(viewLifecycleOwner) {
				it ?: return@observe
				when (it) {
					is ButtonState.Invisible -> binding?.firstButton?.hide()
					is ButtonState.Disabled -> {
						binding?.firstButton?.isEnabled = false
						binding?.firstButton?.alpha = 0.4f
					}
					is ButtonState.Enabled -> {
						binding?.firstButton?.isEnabled = true
						binding?.firstButton?.alpha = 1f
					}
				}
			}

			nextButtonState.observe(viewLifecycleOwner) { state ->
				when (state) {
					is ButtonState.Invisible -> binding?.secondButton?.hide()
					else -> {}
				}
			}

			directionEvents.observe(viewLifecycleOwner) {
				it ?: return@observe
				with(binding?.pager) {
					this ?: return@with
					when (it) {
						// FORWARD and BACK step one page from the current one, for example from
						// page 2 to 3 or to 1, while LOOP smooth-scrolls back to the first page.
						PageDirection.FORWARD -> currentItem = currentItem + 1
						PageDirection.BACK    -> currentItem = currentItem - 1
						PageDirection.LOOP    -> setCurrentItem(0, true)
					}
				}
			}
		}
	}

	private fun onFirstButtonClick(v: View) {
		viewModel.onBackClick()
	}

	private fun bindButtons() {

		with(binding) {
			this ?: return

			firstButton.setOnClickListener {
				onFirstButtonClick(it)
			}
			secondButton.setOnClickListener {
				onSecondButtonClick(it)
			}
			thirdButton.setOnClickListener {
				onThirdButtonClick(it)
			}

			pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

				override fun onPageScrollStateChanged(state: Int) {
				}

				override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
				}

				override fun onPageSelected(position: Int) {
					// Every selection, whether from a swipe or from a directionEvents change to
					// currentItem, is reported back to the view model.
					viewModel.onPageChanged(position)
				}
			})
		}
	}

	private fun onSecondButtonClick(view: View) {
		viewModel.onForwardClick()
	}

	private fun onThirdButtonClick(view: View) {
		viewModel.onCloseClick()
	}
}

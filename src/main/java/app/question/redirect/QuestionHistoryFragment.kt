/*
 * Hosts the question screen in one of two layouts, chosen by the view model's crm20Enabled flag.
 * One is a two-tab pager with categories and the ask-question form; the other is a single
 * QuestionFragment in a frame container. The binding is set in onViewCreated before the flag is
 * observed, because both layouts read it through binding2. In tab mode the fragment also observes
 * message and CRM-result events, shows the messages and hands CRM results back to the view model
 * for navigation.
 */
package app.question.redirect

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.R
import app.core.ui.gone
import app.core.ui.setGone
import app.core.ui.visible
import app.ui.base.BaseFragment
import app.ui.base.ProgressView
import app.ui.binding.LinearTabPagerBinding
import app.ask.question.main.AskQuestionFragment
import app.question.email.QuestionFragment
import app.question.form.CategoriesTabFragment
import androidx.fragment.app.FragmentPagerAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.presentation.screen.question.history.RedirectComposed
import ru.valledex.lkkcomu.view.ask_question_common.PushRedirectParams

class QuestionHistoryFragment : BaseFragment(), ProgressView, BackPressHandler {

	/**
	 * The two bundle keys match those written in newInstance; a missing argument reaches the view
	 * model as null.
	 */
	private val viewModel: QuestionRedirectViewModel by viewModel {
		parametersOf(
			arguments?.getParcelable<Parcelable>("redirect_assessment_composed"),
			arguments?.getParcelable<Parcelable>("arg_push_account"))
	}

	override val layoutRes: Int = R.layout.fragment_tabs

	val tabTitles: Array<String> by lazy {
		resources.getStringArray(R.array.question_tabs)
	}

	private var binding: LinearTabPagerBinding? = null

	/**
	 * Throws IllegalStateException if used before onViewCreated has bound the view.
	 */
	val binding2: LinearTabPagerBinding
		get() = checkNotNull(binding) { "binding is not initialized" }

    /**
     * instantiateItem returns the fragment already attached for that position, or adds it, and
     * finishUpdate commits the pending transaction. The result is null when no adapter is set, as
     * in container mode.
     */
    fun getPageFragment(position: Int): Fragment? =
        binding2.viewPager.adapter?.let { it.instantiateItem(binding2.viewPager, position).also { _ -> it.finishUpdate(binding2.viewPager) } } as? Fragment

    fun setAppBarVisible(isVisible: Boolean) {
		binding2.appBar.setGone(!isVisible)
	}

	override fun handleBackPressed(): Boolean {
		if (viewModel.crm20Enabled.value == true) {
			val currentItem = binding2.viewPager.currentItem
			// Only the second tab, the ask-question form, gets to handle the press; every other
			// case returns false so the caller handles it.
			if (currentItem != 0 && currentItem == 1) {
				(getPageFragment(binding2.viewPager.currentItem) as? AskQuestionFragment)?.let {
					return it.handleBackPressed()
				}
			}
		}
		return false
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding = LinearTabPagerBinding.bind(requireView())

		viewModel.crm20Enabled.observe(viewLifecycleOwner, Observer {
			// A null value is ignored, so neither layout is built until the flag is known.
			if (it != null) {
				if (it) {
					setupViews()
				} else {
					showContainerFragment()
				}
			}
		})
	}

	fun showContainerFragment() {
		binding2.appBar.gone()
		binding2.toolbar.gone()
		binding2.viewPager.gone()
		binding2.frameContainer.visible()

		childFragmentManager.beginTransaction()
				.replace(binding2.frameContainer.id, QuestionFragment())
				.commit()
	}

	fun setupViews() {
		binding2.frameContainer.gone()
		val fragments = listOf(
            CategoriesTabFragment.newInstance(),
            AskQuestionFragment.create())
		// Page order must match the entries of the question_tabs array, since titles are looked up
		// by the same index.
		binding2.viewPager.adapter = QuestionPagerAdapter(fragments, this, childFragmentManager)
		binding2.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(value: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    val fragment = getPageFragment(1) as? AskQuestionFragment
                    // Refreshes the account list each time the form tab is selected, but only when
                    // its fragment is attached.
                    if (fragment != null && fragment.isAdded) {
                        (getPageFragment(1) as? AskQuestionFragment)?.refreshAccountsList()
                    }
                }
            }

        })
        binding2.tabLayout.setupWithViewPager(binding2.viewPager)
		// redirectCode is used directly as a page index, so a code of 1 opens the ask-question
		// tab.
		viewModel.redirect?.let {
			binding2.viewPager.currentItem = it.redirectCode
		}
		viewModel.messageEvent.observe(viewLifecycleOwner, Observer {
			it?.take()?.let {
				showMessage(it)
			}
		})
		viewModel.crmResult.observe(viewLifecycleOwner, Observer {
			it?.take()?.let {
				val (crmResult, isActive) = it
				// A count above one means active: a count of 2 gives true, and 1 gives false.
				// Navigation is posted so it runs after the current observer callback returns.
				Handler(Looper.getMainLooper()).post {
					openCrmScreen(crmResult, isActive > 1)
				}
			}
		})
	}

	fun openCrmScreen(crmResult: CrmLS, isActive: Boolean) {
		viewModel.navigateToCrm(crmResult, isActive)
	}

	class QuestionPagerAdapter(private val fragments: List<Fragment>,
							   private val parent: QuestionHistoryFragment,
							   fm: FragmentManager)
		: FragmentPagerAdapter(fm) {

		override fun getItem(position: Int): Fragment = fragments[position]

		override fun getCount(): Int = fragments.size

		override fun getPageTitle(position: Int): CharSequence = parent.tabTitles[position]

	}

	companion object Factory {

		/**
		 * Null arguments are left out of the bundle rather than stored.
		 */
		fun newInstance(redirect: RedirectComposed?,
						params: PushRedirectParams?): QuestionHistoryFragment {
			val fragment = QuestionHistoryFragment()
			val bundle = Bundle()
			redirect?.let {
				bundle.putParcelable("redirect_assessment_composed", redirect)
			}
			params?.let {
				bundle.putParcelable("arg_push_account", it)
			}
			fragment.arguments = bundle
			return fragment
		}

	}

}

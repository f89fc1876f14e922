/*
 * Hosts child content in R.id.container and shows the accounts list there only on the fragment's
 * first creation. The firstLaunch flag is kept in the saved instance state, so a recreated
 * fragment leaves the restored child as it is and does not replace it. setHostVisible shows or
 * hides the app bar of the parent QuestionHistoryFragment, and refreshAccountsList forwards to the
 * accounts child that it finds by tag.
 */
package app.ask.question.main

import android.os.Bundle
import app.R
import app.question.redirect.QuestionHistoryFragment
import app.ui.base.BaseFragment
import app.ui.base.ProgressPresenter

class AskQuestionFragment : BaseFragment(), ProgressPresenter {

    private val layoutId = R.layout.fragment_ask_question

    private var firstLaunch = true

    fun refreshAccountsList() {
        val frag = childFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        if (frag != null) {
            (frag as? QuestionAccountsFragment)?.refreshAccounts()
        }
    }

    private fun showAccountsList() {
        childFragmentManager.beginTransaction()
                .replace(R.id.container, QuestionAccountsFragment.newInstance(), FRAGMENT_TAG)
                .commit()
        setHostVisible(true)
    }

    fun setHostVisible(visible: Boolean) =
        (parentFragment as? QuestionHistoryFragment)?.setAppBarVisible(visible)

    override val layoutRes get() = layoutId

    override fun handleBackPressed(): Boolean {
        // Returns true only if a BaseFragment is found under this tag and it consumes the back
        // press.
        val currentFrag = childFragmentManager.findFragmentByTag(ACCOUNTS_CHILD_FRAGMENT_TAG) as? BaseFragment
        return currentFrag?.handleBackPressed() == true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restores the flag, so a recreated fragment does not add the accounts list a second time.
        if (savedInstanceState != null) {
            firstLaunch = savedInstanceState.getBoolean(KEY_FIRST_LAUNCH_FLAG)
        }
        if (firstLaunch) {
            showAccountsList()
            // Cleared after the first show, so it is saved as false from then on.
            firstLaunch = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_FIRST_LAUNCH_FLAG, firstLaunch)
        super.onSaveInstanceState(outState)
    }

    companion object {
        fun create() = AskQuestionFragment()
        private const val FRAGMENT_TAG = "question_accounts_list_fragment"
        private const val ACCOUNTS_CHILD_FRAGMENT_TAG = "question_history_details_fragment"
        private const val KEY_FIRST_LAUNCH_FLAG = "first_launch_key"
    }
}

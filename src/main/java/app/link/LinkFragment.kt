/*
 * Shows a link in a web page and hands back presses and each visited URL to a view model created
 * with that link. The view model answers through two events: the exit event opens the rank dialog,
 * and the link event loads a new address. newInstance stores the link in the arguments, and the
 * view model reads it from there on first access. Observers are bound to the view's lifecycle.
 */
package app.link

import android.os.Bundle
import app.payment.card.BackUrlRedirectHandler as LinkViewModel
import app.ranking.web.BaseWebFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ViewModelOwner

class LinkFragment : BaseWebFragment()
{
    companion object
    {
        private const val ARG_LINK_KEY = "arg_link_key"

        fun newInstance(link: String?) = LinkFragment().apply {
            arguments = Bundle().apply { putString(ARG_LINK_KEY, link) }
        }
    }

    // Resolved on first use, with the link from the arguments as its parameter
    private val viewModel: LinkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<LinkViewModel>(null, { ViewModelOwner.from(this) }) {
            parametersOf(arguments?.getString(ARG_LINK_KEY))
        }
    }

    override fun handleBack() = viewModel.handleBack()
    override fun handleUrl(url: String) = viewModel.handleBackUrl(url)

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)

        // The action runs only when take() gives a non-null value.
        viewModel.exitEvent.observe(viewLifecycleOwner) { singleValue -> singleValue?.take()?.let { showRankDialog() } }
        viewModel.linkEvent.observe(viewLifecycleOwner) { singleValue -> singleValue?.take()?.let { link -> loadLink(link) } }
    }
}

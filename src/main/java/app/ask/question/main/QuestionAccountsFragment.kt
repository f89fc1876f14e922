/*
 * Lists the user's accounts as cards. The view model observes the fragment lifecycle from
 * onCreate, and the RecyclerView is set up in onViewCreated. In onStart the fragment subscribes to
 * the view model's accounts stream and builds a new adapter for each list it emits.
 * refreshAccounts only asks the view model to load again, and the fresh list arrives through that
 * same subscription. Tapping an account hands it to openAccountDetails.
 */
package app.ask.question.main

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ask.question.history.CrmAdapter
import app.base.LayoutIds
import app.core.ui.logError
import app.ui.base.BaseFragment
import app.ui.base.ProgressPresenter
import app.ui.binding.RecyclerCardBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.presentation.screen.question.history.QuestionAccountsListViewModel

class QuestionAccountsFragment: BaseFragment(), ProgressPresenter {

    override val layoutRes: Int = LayoutIds.questionAccounts

    private val viewModel by viewModel<QuestionAccountsListViewModel>()

    private var _binding: RecyclerCardBinding? = null

    /**
     * requireNotNull throws if this is read before onViewCreated. showAccounts can rely on it
     * because the subscription is only made in onStart, which runs after onViewCreated.
     */
    private val binding get() = requireNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate lets the view model receive this fragment's lifecycle events
        // from the start. This requires the view model to be a LifecycleObserver.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = RecyclerCardBinding.bind(requireView())
        val linearLayoutManager = LinearLayoutManager(requireContext())
        val dividerItemDecoration = DividerItemDecoration(requireContext(), linearLayoutManager.orientation)
        binding.listView.run {
            layoutManager = linearLayoutManager
            addItemDecoration(dividerItemDecoration)
        }
    }

    override fun onStart() {
        super.onStart()
        // The second observeOn wins, so results always reach showAccounts on the main thread; the
        // subscription is made on each start and disposed when the fragment stops.
        viewModel.getAccountsSubject()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showAccounts(it) }, { it.logError() })
                .addStopDisposable()
    }

    fun refreshAccounts() {
        viewModel.loadAccounts()
    }

    private fun showAccounts(accounts: List<CrmLS>?) {
        accounts?.let {
            // Each emission replaces the adapter with a new one built over a mutable copy of the
            // list. A null list leaves the current adapter in place.
            binding.listView.adapter = CrmAdapter(it.toMutableList()) { crmLs ->
                viewModel.openAccountDetails(crmLs, true)
            }
        }
    }

    /**
     * Returning false leaves back handling to the caller instead of consuming it here.
     */
    override fun handleBackPressed(): Boolean = false

    companion object {
        fun newInstance() = QuestionAccountsFragment()
    }

}

/*
 * Abstract base screen that shows an office list in the spinner_list layout through one lazily
 * created OfficeAdapter, which subclasses reach with getAdapter to push offices or locations. The
 * binding is created in onViewReady, so reading binding before then throws. The active flag is
 * only stored and reported back.
 */
package app.ui.office.list

import androidx.recyclerview.widget.LinearLayoutManager

import app.base.R
import app.ui.base.ActiveToggle
import app.ui.base.BaseFragment
import app.ui.base.ProgressPresenter
import app.ui.binding.SpinnerListBinding

abstract class OfficeListFragment : BaseFragment(), ProgressPresenter, ActiveToggle {

    override val layoutRes = R.layout.spinner_list

    private var visible = false
    private val officeAdapter by lazy { OfficeAdapter() }
    private var _binding: SpinnerListBinding? = null

    val binding: SpinnerListBinding
        get() = checkNotNull(_binding) { "binding is not initialized" }

    override fun isActive(): Boolean {
        return visible
    }

    override fun setActive(active: Boolean) {
        visible = active
    }


    override fun onViewReady() {
        super.onViewReady()
        _binding = SpinnerListBinding.bind(requireView())
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = officeAdapter
    }

    fun getAdapter(): OfficeAdapter {
        return officeAdapter
    }
}

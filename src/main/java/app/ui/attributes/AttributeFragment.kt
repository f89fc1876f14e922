/*
 * Shows the profile's personal attributes as an editable list backed by a working copy on the
 * shared profile view model, which is created in onCreate and cleared in onDestroy. Row edits from
 * the adapter callback go to updateAttributeIfChanged, and a row action of 1 opens a date picker
 * whose result goes to updateAttributeValue. LiveData from the view model for attribute changes,
 * errors and the hint redraw the whole adapter, and the loading value drives the progress
 * indicator. The action button submits the full working copy.
 */
package app.ui.attributes

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.LayoutIds
import app.base.ViewIds
import app.ui.binding.RecyclerActionBinding
import app.form.callback.LambdaChangeListener
import app.di2.FragmentTransitions
import app.ui.screens.registration.FormDatePickerDialog as DatePickerDialogFragment
import app.ui.base.BaseFragment
import app.profile.subscribes.AttributeAdapter2 as AttributeAdapter
import profile.subscriptions.requireProfileViewModel
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class AttributeFragment : BaseFragment() {


    init {
        // Runs at construction, so the transitions are set before any transaction shows this
        // fragment.
        FragmentTransitions.applyTransitions(this, ViewIds.attributesScreen)
    }

    /**
     * Null until onViewCreated binds the inflated layout.
     */
    private var binding: RecyclerActionBinding? = null

    private val profileViewModel get() = requireProfileViewModel()

    override val layoutRes: Int
        get() = LayoutIds.fragmentAttributes

    /**
     * Throws IllegalStateException if read before onViewCreated has set the binding.
     */
    private val requiredBinding: RecyclerActionBinding
        get() = checkNotNull(binding) { "binding is not initialized" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done once per fragment instance rather than per view, so the working copy outlives a
        // view being recreated.
        profileViewModel.copyPersonalAttributes()
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, pairing with the copy made in onCreate.
        profileViewModel.clearPersonalAttributes()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = RecyclerActionBinding.bind(requireView())

        requiredBinding.toolbar.setNavigationOnClickListener { profileViewModel.goBack() }

        val adapter = AttributeAdapter().apply {
            // The first lambda maps the row index to its attribute through getItem before passing
            // the new value to the view model.
            callback = LambdaChangeListener.create(
                { index, value -> profileViewModel.updateAttributeIfChanged(getItem(index), value) },
                // action 1 opens the date picker for the clicked attribute
                { action, position, _ -> if (action == 1) showAttributePicker(getItem(position)) },
            )

        }

        requiredBinding.list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }

        // A null working copy shows an empty list.
        adapter.setItems(profileViewModel.personalAttributes.orEmpty(), true)
        profileViewModel.attributeChanges.observe(viewLifecycleOwner, AttributeObserver(adapter))

        profileViewModel.componentsState.apply {
            loading.observe(viewLifecycleOwner) { value -> value?.let { showProgress(it) } }
            error.observe(viewLifecycleOwner) { value ->
                value?.let {
                    showError(it)
                    // After the error is shown, every row is rebound from the adapter's items.
                    adapter.notifyDataSetChanged()
                }
            }
        }


        requiredBinding.action.setOnClickListener {
            // Sends the whole working copy, or an empty list when it is null.
            profileViewModel.updateAttributes(attributes = profileViewModel.personalAttributes.orEmpty())
            profileViewModel.loadPaspDetailsFailed()
        }


        observeOnce(profileViewModel.hint, {
            // chkInfo reaches the adapter only after the view exists, so all rows are rebound to
            // apply it.
            adapter.chkInfo = it.chkInfo
            adapter.notifyDataSetChanged()
        })

    }

    /**
     * Ignores null values; any non-null change refreshes every row rather than only the changed
     * one.
     */
    private class AttributeObserver(private val adapter: AttributeAdapter) : Observer<Attribute?> {

        override fun onChanged(value: Attribute?) {
            value?.let { adapter.notifyDataSetChanged() }
        }
    }

    fun showAttributePicker(item: Attribute?) {
        // Any picker still attached under the same tag is removed first, so repeated taps do not
        // leave two pickers under that tag.
        childFragmentManager.findFragmentByTag("MyDatePicker")?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
        DatePickerDialogFragment()
            .apply {
                setRange(profileViewModel.maxPasswordLength, profileViewModel.minPasswordLength)
                setOnDateSet { _, value -> profileViewModel.updateAttributeValue(item, value) }
                // The current value is preselected only when both the item and its value are
                // non-null.
                item?.value?.let { setValue(it) }
            }
            .show(childFragmentManager, "MyDatePicker")
    }

    companion object {

        /**
         * Creates the fragment without an arguments bundle.
         */
        fun newInstance(): AttributeFragment {
            val fragment = AttributeFragment()
            return fragment
        }
    }
}

/*
 * Shows an account's balance details in a tabbed ViewPager and fills the toolbar with a provider
 * icon and the account number. Moxy injects the presenter, which createPresenter resolves through
 * ServiceLocator. onViewCreated binds the layout, routes the toolbar's navigation click to the
 * presenter, and observes presenter.visibleReferences. Each non-null value is stored in ready and
 * rebuilds the tabs from presenter.accountToAct. showFragments and setToolbar implement
 * AccountView. Both read binding, so they work only after onViewCreated has run.
 */
package ru.valledex.lkkcomu.view.balance_details_and_stats

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.base.DrawableRes
import app.base.LayoutIds
import app.base.ResourceIds
import app.core.util.FormatUtils
import app.ui.base.BaseFragment
import app.ui.base.ServiceLocator
import app.ui.binding.TabbedPagerBinding
import app.viewstate.AccountView
import com.google.android.material.tabs.TabLayout
import forms.adapter.BalanceDetailsPagerAdapter
import forms.adapter.BalanceTabsPagerAdapter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsAndStatsPresenter

/**
 * Фрагмент с табами
 */
class DetailsAndStatsFragment : BaseFragment(), AccountView {

    /**
     * Moxy assigns this field using the instance returned by createPresenter.
     */
    @InjectPresenter
    lateinit var presenter: BalanceDetailsAndStatsPresenter

    /**
     * Moxy calls this to get the presenter instead of constructing it itself, so the instance
     * comes from ServiceLocator.
     */
    @ProvidePresenter
    fun createPresenter(): BalanceDetailsAndStatsPresenter {
        return ServiceLocator.resolve(BalanceDetailsAndStatsPresenter::class.java)
    }

    override val layoutRes = LayoutIds.fragment_details_and_stats

    // разметка фрагмента, полученная через view binding
    private var _binding: TabbedPagerBinding? = null

    /**
     * Throws if used before onViewCreated has assigned _binding, so calls to showFragments or
     * setToolbar before the view exists fail here.
     */
    private val binding: TabbedPagerBinding
        get() = checkNotNull(_binding) { "binding is not initialized" }

    // флаг: показывать ли дополнительную третью вкладку
    private var ready: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Данные TabbedPagerBinding получаем стандартно, через метод "Bind".
        _binding = TabbedPagerBinding.bind(requireView())

        // по нажатию навигации тулбара возвращаемся назад
        binding.toolbar?.setNavigationOnClickListener { presenter.goBack() }

        // подписываемся на флаг показа третьей вкладки и перестраиваем вкладки
        presenter.visibleReferences.observe(viewLifecycleOwner) {
            // A null emission is ignored, so ready keeps its previous value and the tabs are not
            // rebuilt.
            if (it != null) {
                ready = it
                // Each emission replaces the pager adapter. This lets the tab count follow the
                // latest flag, for example going from two tabs to three once the flag turns true.
                showFragments(presenter.accountToAct)
            }
        }
    }

    /**
     * Three tabs appear only when ready is true and kdProvider is 1. For example, ready = true
     * with kdProvider = 2 still gives two tabs.
     */
    override fun showFragments(account: Account) {
        binding.tabLayout?.tabMode = TabLayout.MODE_FIXED
        // When the fragment is detached, activity is null and nothing is set up. Past this check,
        // requireContext in the setup methods would throw.
        if (activity != null) {
            if (ready && account.kdProvider == 1) {
                // если флаг установлен и kdProvider равен 1 - три вкладки
                setupThreeTabs(account)
            } else {
                // стандартное отображение с двумя вкладками
                setupTwoTabs(account)
            }
        }
    }

    private fun setupTwoTabs(account: Account) {
        // Адаптер получает менеджер фрагментов, контекст и лицевой счет.
        binding.viewPager?.adapter = BalanceDetailsPagerAdapter(childFragmentManager, requireContext(), account)
        // Связываем вкладки с вьюпейджером.
        binding.tabLayout?.setupWithViewPager(binding.viewPager)
        // Задаем названия вкладок
        binding.tabLayout.getTabAt(0)?.setText(getString(ResourceIds.tab_title_first))
        // Titles are set after setupWithViewPager because that call rebuilds the tabs from the
        // adapter. getTabAt returns null for a missing index, and the safe call then skips it.
        binding.tabLayout.getTabAt(1)?.setText(getString(ResourceIds.tab_title_second))
    }

    private fun setupThreeTabs(account: Account) {
        // Адаптер получает менеджер фрагментов, контекст и лицевой счет.
        binding.viewPager?.adapter = BalanceTabsPagerAdapter(childFragmentManager, requireContext(), account)
        // Связываем вкладки с вьюпейджером.
        binding.tabLayout?.setupWithViewPager(binding.viewPager)
        // Задаем названия вкладок
        binding.tabLayout.getTabAt(0)?.setText(getString(ResourceIds.tab_title_first))
        binding.tabLayout.getTabAt(1)?.setText(getString(ResourceIds.tab_title_second))
        // A third tab exists only if BalanceTabsPagerAdapter reports at least three pages.
        // Otherwise getTabAt(2) is null and no title is set.
        binding.tabLayout.getTabAt(2)?.setText(getString(ResourceIds.tab_title_third))
    }

    /**
     * Maps kdProvider to an icon and a title. For 1, 5, 7, 10, 12 and 13 the number goes through
     * FormatUtils.insertDateDashes, and a null number leaves the old title in place. For 2 and 6
     * the raw number is assigned directly, even when it is null. Any other kdProvider changes
     * neither the icon nor the title, and a null context skips everything.
     */
    override fun setToolbar(account: Account) {

        context?.let {
            when (account.kdProvider) {
                1 -> {
                    binding.icon?.setImageDrawable(ContextCompat.getDrawable(it, DrawableRes.ic_provider_1))
                    account.accountNumber?.let { accountNumber ->
                        binding.title?.text = FormatUtils.insertDateDashes(accountNumber)
                    }
                }
                2 -> {
                    binding.icon?.setImageDrawable(ContextCompat.getDrawable(it, DrawableRes.ic_provider_2))
                    binding.title?.text = account.accountNumber
                }
                5 -> {
                    binding.icon?.setImageDrawable(ContextCompat.getDrawable(it, DrawableRes.ic_provider_5))
                    account.accountNumber?.let { accountNumber ->
                        binding.title?.text = FormatUtils.insertDateDashes(accountNumber)
                    }
                }
                6 -> {
                    // Provider 6 reuses provider 1's icon but shows the number without formatting.
                    binding.icon?.setImageDrawable(ContextCompat.getDrawable(it, DrawableRes.ic_provider_1))
                    binding.title?.text = account.accountNumber
                }
                10 -> {
                    binding.icon?.setImageDrawable(ContextCompat.getDrawable(it, DrawableRes.ic_provider_10))
                    account.accountNumber?.let { accountNumber ->
                        binding.title?.text = FormatUtils.insertDateDashes(accountNumber)
                    }
                }
                7 -> {
                    binding.icon?.setImageDrawable(ContextCompat.getDrawable(it, DrawableRes.ic_provider_7))
                    account.accountNumber?.let { accountNumber ->
                        binding.title?.text = FormatUtils.insertDateDashes(accountNumber)
                    }
                }
                12 -> {
                    binding.icon?.setImageDrawable(ContextCompat.getDrawable(it, DrawableRes.ic_provider_12))
                    account.accountNumber?.let { accountNumber ->
                        binding.title?.text = FormatUtils.insertDateDashes(accountNumber)
                    }
                }
                13 -> {
                    binding.icon?.setImageDrawable(ContextCompat.getDrawable(it, DrawableRes.ic_provider_13))
                    account.accountNumber?.let { accountNumber ->
                        binding.title?.text = FormatUtils.insertDateDashes(accountNumber)
                    }

                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, and the fragment reads no arguments bundle. Its account comes from
         * the presenter.
         */
        fun createInstance() = DetailsAndStatsFragment()
    }
}

/*
 * Hosts the question categories tab. Once its view exists it places a new QuestionFragment in the
 * categories container; forwarded selections go to the parent holder, and then that child is
 * swapped for a fresh one.
 */
package app.question.form

import android.os.Bundle
import android.view.View
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import app.ui.base.BaseFragment
import app.question.redirect.QuestionHistoryFragment as QuestionsTabHolderFragment

class CategoriesTabFragment : BaseFragment() {

    override val layoutRes: Int
        get() = layoutId

    fun attachChildFragment() {
        childFragmentManager.beginTransaction()
            .replace(R.id.categoriesContainer, QuestionFragment.create())
            .commit()
    }

    fun forwardSelection(crmLs: CrmLS, standalone: Boolean) {
        (parentFragment as QuestionsTabHolderFragment).openCrmScreen(crmLs, standalone)
        attachChildFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachChildFragment()
    }

    companion object {
        fun newInstance(): CategoriesTabFragment {
            return CategoriesTabFragment()
        }
    }

    private val layoutId = R.layout.fragment_question_categories
}

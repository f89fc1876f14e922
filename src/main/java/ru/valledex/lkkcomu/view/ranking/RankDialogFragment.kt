/*
 * Shows a rating dialog, passes the user's input to a RankingPresenter and displays the
 * presenter's state. onCreateDialog inflates dialog_ranking into an AlertDialog, keeps the title
 * and rating bar, and connects the rating bar and the send, later and close buttons to presenter
 * calls. The presenter, which Moxy gets from Koin through createPresenter, updates the dialog
 * through the LorlavanAuthView methods. These set the loading, default and error titles and the
 * displayed rating, and stop dismisses the dialog.
 */
package ru.valledex.lkkcomu.view.ranking

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getKoin
import ru.valledex.lkcomu_vld.R
import app.auth.lorlavan.view.LorlavanAuthView
import app.ui.binding.RatingFormBinding
import ru.valledex.lkkcomu.presenter.rankings.RankingPresenter
import moxy.MvpAppCompatDialogFragment

class RankDialogFragment:MvpAppCompatDialogFragment(), LorlavanAuthView {

    companion object

    private var binding: RatingFormBinding? = null

    /**
     * These are assigned in onCreateDialog. The view methods below use them, so any call made
     * before the dialog is created throws.
     */
    lateinit var rankingTitle:TextView
    lateinit var rankingBar: RatingBar

    @InjectPresenter
    lateinit var presenter: RankingPresenter

    val layoutId = R.layout.dialog_ranking

    /**
     * Moxy calls this instead of constructing the presenter, so the instance is resolved from
     * Koin.
     */
    @ProvidePresenter
    fun createPresenter():RankingPresenter = getKoin().get()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context,R.layout.dialog_ranking,null)

        val builder = AlertDialog.Builder(requireContext()).apply {
            setView(view)
        }

        rankingTitle = view.findViewById<TextView>(R.id.ranking_title)
        rankingBar = view.findViewById<RatingBar>(R.id.ranking_bar).apply {

            // fromUser is ignored, so a rating set through setProgress reaches onRatingChanged in
            // the same way as a user's tap.
            onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                presenter.onRatingChanged(rating) } }

        view.findViewById<Button>(R.id.ranking_send).apply {
            setOnClickListener { presenter.onSendClicked() }
        }

        view.findViewById<Button>(R.id.button_later).apply {
            setOnClickListener { presenter.onLaterClicked() }
        }

        view.findViewById<Button>(R.id.button_close).apply {
            setOnClickListener { presenter.onDismiss() }
        }
        return builder.create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = RatingFormBinding.bind(requireView())
    }

    override fun stop() {
        dismiss()
    }

    override fun showLoading() {
        rankingTitle.setText(R.string.ranking_loading)
    }

    override fun hideLoading() {
        rankingTitle.setText(R.string.ranking_default_title)
    }

    override fun showError() {
        rankingTitle.setText(R.string.ranking_error)
    }

    override fun setProgress(rank: Float) {
        rankingBar.rating = rank
    }

    // The dialog builds its own view in onCreateDialog
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null
}

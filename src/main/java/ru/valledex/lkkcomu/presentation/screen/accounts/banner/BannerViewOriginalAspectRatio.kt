/*
 * Shows one banner element as a horizontal carousel that snaps one page at a time, with a close
 * button. The constructor inflates the layout and finds the three child views, and bind must then
 * be called to fill the carousel from the element's content. bind also adds page dots when there
 * is more than one banner and sends both the close button and a helper square to the same close
 * callback. Once the adapter reports a banner loaded, both close controls are hidden.
 */
package ru.valledex.lkkcomu.presentation.screen.accounts.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.R
import feature.banners.BannerAdapter
import app.account.pager.PageIndicatorDecoration
import app.core.ui.hide
import app.core.ui.toPx
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.PagerSnapHelper
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement

class BannerViewOriginalAspectRatio @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val bannersRecyclerView: RecyclerView
    private val closeButton: AppCompatImageView
    private val helperClickableSquare: View

    init {
        LayoutInflater.from(context).inflate(R.layout.banner_original_aspect_ratio, this, true)

        bannersRecyclerView = findViewById(R.id.bannersRecyclerView)
        closeButton = findViewById(R.id.btnBannerElementClose)
        helperClickableSquare = findViewById(R.id.helperClickableSquare)
    }

    fun bind(
        bannerElement: BannerElement,
        contentDescription: String,
        onBannerClick: (String?) -> Unit,
        closeButtonAction: () -> Unit,
    ) {
        // The view can be bound more than once, so the page indicator from an earlier bind is
        // removed first. Removing only index 0 is enough because bind adds at most one decoration.
        if (bannersRecyclerView.itemDecorationCount > 0) {
            bannersRecyclerView.removeItemDecorationAt(0)
        }
        // With null content nothing below runs, so the previous adapter, decoration state and
        // listeners stay as they were.
        bannerElement.content?.let { content ->
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            bannersRecyclerView.layoutManager = layoutManager
            bannersRecyclerView.setHasFixedSize(true)

            bannersRecyclerView.adapter = BannerAdapter(
                banners = content,
                contentDescription = contentDescription,
                onBannerClick = onBannerClick,
                onBannerLoaded = {
                    closeButton.hide()
                    helperClickableSquare.hide()
                }
            )
            // SnapHelper.attachToRecyclerView throws IllegalStateException if the RecyclerView
            // already has an OnFlingListener, so the listener set by an earlier bind is cleared
            // before a new helper attaches.
            bannersRecyclerView.onFlingListener = null
            PagerSnapHelper().attachToRecyclerView(bannersRecyclerView)
            // Null content counts as 0. With 3 banners, 3 > 1 and the dots are added. A single
            // banner gets no dots.
            if (bannerElement.content?.count() ?: 0 > 1) {
                bannersRecyclerView.addItemDecoration(
                    PageIndicatorDecoration(
                        dotRadius = 4.toPx(),
                        bottomPadding = 6.toPx(),
                        dotSpacing = 6.toPx(),
                        verticalMargin = 12.toPx(),
                        selectedColor = ContextCompat.getColor(context, R.color.lkk_brand_blue),
                        dotColor = ContextCompat.getColor(context, R.color.lkk_intellect_pattern)
                    )
                )
            }

            closeButton.setOnClickListener {
                closeButtonAction.invoke()
            }

            // The helper square gives the close action a second tap target.
            helperClickableSquare.setOnClickListener {
                closeButtonAction.invoke()
            }
        }
    }
}

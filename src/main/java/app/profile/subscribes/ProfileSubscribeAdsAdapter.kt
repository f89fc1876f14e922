/*
 * Diff-based list adapter for ad subscription rows. DiffUtil compares rows through the model's own
 * identity and content checks. Each created holder receives the adapter's callback, which must be
 * assigned before the first holder is created.
 */
package app.profile.subscribes

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import app.base.LayoutIds
import app.core.ui.inflate
import app.profile.subscribes.holder.ProfileSubscribeAdsViewHolder
import s.b.b.v.h.v0.adapter.BaseDiffAdapter

import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds

class ProfileSubscribeAdsAdapter :
    BaseDiffAdapter<ProfileSubscribeAds, ProfileSubscribeAdsViewHolder>(diffCallback) {

    lateinit var callback: AdsSubscribeCallback

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ProfileSubscribeAds>() {
            override fun areItemsTheSame(
                oldItem: ProfileSubscribeAds,
                newItem: ProfileSubscribeAds
            ) = oldItem.areItemsTheSame(newItem)

            override fun areContentsTheSame(
                oldItem: ProfileSubscribeAds,
                newItem: ProfileSubscribeAds
            ) = oldItem.areContentsTheSame(newItem)
        }
    }

    /**
     * The callback is captured by each holder when it is created, so replacing it later does not
     * reach holders that already exist.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        ProfileSubscribeAdsViewHolder(
            viewGroup.inflate(LayoutIds.itemProfileSubscribeAds), callback
        )
}

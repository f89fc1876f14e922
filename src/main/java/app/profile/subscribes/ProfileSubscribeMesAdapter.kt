/*
 * Diff-based adapter for mail delivery rows that also carries a pending highlight target. The
 * adapter pushes pendingItemPosition into each holder just before binding. A holder that shows the
 * matching item calls back; the adapter then clears its own value and notifies its owner with
 * null, so the highlight happens once.
 */
package app.profile.subscribes

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import app.base.LayoutIds
import app.core.ui.inflate
import app.profile.subscribes.holder.ProfileSubscribeMesViewHolder
import s.b.b.v.h.v0.adapter.BaseDiffAdapter

import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes

class ProfileSubscribeMesAdapter(
    private val itemWasShowed: (position: Int?) -> Unit
) : BaseDiffAdapter<ProfileSubscribeMes, ProfileSubscribeMesViewHolder>(diffCallback) {

    /**
     * Holders compare this against each item's idService, not against a list position. null means
     * there is nothing to highlight.
     */
    var pendingItemPosition: Int? = null

    lateinit var callback: MesSubscribeCallback

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ProfileSubscribeMes>() {
            override fun areItemsTheSame(
                oldItem: ProfileSubscribeMes,
                newItem: ProfileSubscribeMes
            ) = oldItem.areItemsTheSame(newItem)

            override fun areContentsTheSame(
                oldItem: ProfileSubscribeMes,
                newItem: ProfileSubscribeMes
            ) = oldItem.areContentsTheSame(newItem)
        }
    }

    /**
     * Every holder gets the pending id when it is bound; it is cleared once the item was highlighted.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        ProfileSubscribeMesViewHolder(
            viewGroup.inflate(LayoutIds.itemProfileSubscribeMes), callback,
            itemWasShowed = {
                this@ProfileSubscribeMesAdapter.pendingItemPosition = null
                itemWasShowed(null)
            }
        )

    override fun onBindViewHolder(holder: ProfileSubscribeMesViewHolder, position: Int, payloads: MutableList<Any>) {
        // Set before the base binding runs so that the holder sees the current value while it
        // binds.
        holder.pendingItemPosition = pendingItemPosition
        super.onBindViewHolder(holder, position, payloads)
    }
}

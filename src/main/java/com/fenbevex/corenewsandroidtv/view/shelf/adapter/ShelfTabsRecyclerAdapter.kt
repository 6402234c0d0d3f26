/*
 * Shows shelf tabs whose selection follows focus. When a tab gains focus, it is reported to every
 * listener, becomes the selected tab in place of the previous one, and triggers shelfSelected.
 * Item ids come from each shelf's id. setShelves replaces the list and dispatches a DiffUtil
 * result, so tabs are moved or updated instead of the whole list being rebound.
 */
package com.fenbevex.corenewsandroidtv.view.shelf.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.data.videos.Shelf
import com.fenbevex.corenewsandroidtv.view.shelf.holder.ShelfTabViewHolder

class ShelfTabsRecyclerAdapter : RecyclerView.Adapter<ShelfTabViewHolder>(), ShelfTabViewHolder.Listener {
    interface Listener {
        fun shelfSelected(shelf: Shelf)
        fun shelfFocusChanged(shelf: Shelf, focused: Boolean)
    }

    private val shelves = ArrayList<Shelf>()
    /**
     * Changed only in viewHolderFocusChanged. Callers can read it but cannot change it.
     */
    var selectedVH: ShelfTabViewHolder? = null
        private set

    private var animateFocusChange = true
    private val stableIds = true
    /**
     * Because this is a set, adding an equal listener twice still gives one callback per event.
     */
    private var listeners = HashSet<Listener>()

    init {
        setHasStableIds(true)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShelfTabViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_shelf_tab, parent, false)
        itemView.id = View.generateViewId()
        return ShelfTabViewHolder(itemView, this, animateFocusChange)
    }

    override fun onBindViewHolder(holder: ShelfTabViewHolder, position: Int) {
        holder.bind(shelves[position])
        // Before any tab has taken focus, the tab bound at position 0 is drawn selected.
        // selectedVH stays null, so it is not tracked and will not be deselected later.
        if (selectedVH == null && position == 0) {
            holder.selectShelf()
        }
    }

    override fun getItemCount() = shelves.size

    /**
     * Shelf ids must be unique in the list for stable ids to hold. stableIds is always true, so
     * the super branch is never taken.
     */
    override fun getItemId(position: Int): Long {
        return if (stableIds) shelves[position].id else super.getItemId(position)
    }

    override fun viewHolderFocusChanged(viewHolder: ShelfTabViewHolder, focused: Boolean) {
        // Can be -1 while the holder is not attached to an adapter position, so the bounds check
        // below skips that case.
        val holderIndex = viewHolder.adapterPosition

        if (holderIndex >= 0 && holderIndex < shelves.size) {
            val holderShelf = shelves[holderIndex]
            if(focused) {
                Log.d("other6","FOCUS ADAPTER ${holderShelf.title}")
            }
            // Every focus gain or loss is reported before the selection logic runs.
            listeners.forEach {
                it.shelfFocusChanged(holderShelf, focused)
            }

            // Losing focus keeps the current selection. Refocusing the tab that is already
            // selected does not report shelfSelected again.
            if (!focused || viewHolder == selectedVH) {
                return
            }

            selectedVH?.deselectShelf()

            selectedVH = viewHolder
            selectedVH?.selectShelf()

            listeners.forEach {
                it.shelfSelected(holderShelf)
            }
        }
    }

    override fun viewHolderClicked(viewHolder: ShelfTabViewHolder) {
    }

    fun setShelves(newShelves: List<Shelf>) {
        // Items match by Shelf equality, and contents match by title alone. The true argument
        // turns on move detection.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = shelves.size

            override fun getNewListSize() = newShelves.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return shelves[oldItemPosition] == newShelves[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldShelf = shelves[oldItemPosition]
                val newShelf = newShelves[newItemPosition]

                return oldShelf.title == newShelf.title
            }
        }, true)

        // The list is replaced only after the diff is calculated, because the callback reads the
        // old shelves. Dispatching afterwards makes the adapter report the new contents.
        shelves.clear()
        shelves.addAll(newShelves)
        diff.dispatchUpdatesTo(this)
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }
}
